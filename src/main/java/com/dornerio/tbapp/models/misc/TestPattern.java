package com.dornerio.tbapp.models.misc;

/** The shape of a test: its duration in minutes and its totals. */
public class TestPattern {
    public String _id;
    private int time;
    private int totalQuestions;
    private int totalMarks;

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getTotalQuestions() {
        return totalQuestions;
    }

    public int getTotalMarks() {
        return totalMarks;
    }

    /** The pattern's name, as the plans screens list it. */
    public String title;
}
