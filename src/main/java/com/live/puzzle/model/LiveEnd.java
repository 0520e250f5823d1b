package com.live.puzzle.model;

/** "liveEnd" event. */
public class LiveEnd {
}
