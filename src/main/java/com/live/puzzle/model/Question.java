/*
 * Carries one quiz question: an id that MainActivity sends back with each answer, its text, the
 * option labels and a display index, all read through getters.
 */
package com.live.puzzle.model;

import java.util.List;

/** A quiz question ("showQuestion"). */
public class Question {
    private int id;
    private String content;
    private List<String> options;
    private int index;

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public List<String> getOptions() {
        return options;
    }

    public int getIndex() {
        return index;
    }
}
