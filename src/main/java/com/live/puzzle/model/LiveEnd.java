package com.live.puzzle.model;

/** "liveEnd" event. */
public class LiveEnd {
    private int id;

    public int getId() {
        return id;
    }
}
