/*
 * Holds a quiz user's profile as read from the server. MainActivity shows balance through
 * PuzzleUtils.getMoneyStr, so 5000 fen shows as 50.00, and shows lifePoints on the revival button.
 */
package com.live.puzzle.model;

/** A quiz user; balance in fen. */
public class User {
    private long userId;
    private String nickname;
    private int balance;
    private int lifePoints;
    private String shareCode;
    private String avatarUrl;

    public long getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public int getBalance() {
        return balance;
    }

    public int getLifePoints() {
        return lifePoints;
    }

    public String getShareCode() {
        return shareCode;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
