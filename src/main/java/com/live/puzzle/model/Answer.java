package com.live.puzzle.model;

import java.util.List;

/** The right option of a question and the answer counts per option ("showAnswer"). */
public class Answer {
    private int questionId;
    private int answer;
    private List<Integer> counts;

    public int getQuestionId() {
        return questionId;
    }

    public int getAnswer() {
        return answer;
    }

    public List<Integer> getCounts() {
        return counts;
    }
}
