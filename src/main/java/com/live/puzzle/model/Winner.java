/*
 * One winner row: the winning user and an amount in fen, plus an itemType that, unlike the other
 * fields, can be changed after decoding.
 */
package com.live.puzzle.model;

/** A winner row; amount in fen. */
public class Winner {
    private User user;
    private int amount;
    private int itemType;

    public User getUser() {
        return user;
    }

    public int getAmount() {
        return amount;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
