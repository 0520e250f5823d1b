/*
 * Wraps the user object of a login response behind a getter.
 */
package com.live.puzzle.model;

/** Answer of /android/user/login. */
public class LoginData {
    private User user;

    public User getUser() {
        return user;
    }
}
