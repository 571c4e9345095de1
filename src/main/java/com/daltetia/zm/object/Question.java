/*
 * A plain mutable record of a quiz question: its id, title, option texts and the number of the
 * right option.
 */
package com.daltetia.zm.object;

import java.util.List;

/** One quiz question; result is the right option from 1, 0 when any answer counts. */
public class Question {
    private String id;
    private String title;
    /**
     * setOption stores the caller's list itself, so later edits to that list show here.
     */
    private List<String> option;
    /**
     * Options count from 1 against a 0-based list: result 2 names option.get(1), and the default 0
     * marks a question where any answer counts.
     */
    private int result;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getOption() {
        return option;
    }

    public void setOption(List<String> option) {
        this.option = option;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
