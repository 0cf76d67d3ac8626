package com.dornerio.tbapp.models.misc;

/** The right answer to a question: one option, a numeric range or several options. */
public class TestAnswer {
    public String correctOption;
    public String[] multiCorrectOptions;

    public String getAnswer() {
        return correctOption;
    }
}
