/*
 * Holds the signed-in user in a single shared instance. login stores or replaces the user.
 * isUserDataValid also requires a positive user id.
 */
package com.live.puzzle.http;

import com.live.puzzle.model.User;

/**
 * The signed-in quiz user.
 */
public class UserManager {
    private static final UserManager INS = new UserManager();
    private User user;

    private UserManager() {
    }

    public static UserManager getIns() {
        return INS;
    }

    public void login(User user) {
        this.user = user;
    }

    public boolean isLogin() {
        return user != null;
    }

    /**
     * For example, a user with id 0 counts as logged in but not valid.
     */
    public boolean isUserDataValid() {
        return user != null && user.getUserId() > 0;
    }

    public User getUser() {
        return user;
    }
}
