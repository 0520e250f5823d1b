package com.live.puzzle.model;

/** The right option of a question ("showAnswer"). */
public class Answer {
    private int answer;

    public int getAnswer() {
        return answer;
    }
}
