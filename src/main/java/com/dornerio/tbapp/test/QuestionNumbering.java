package com.dornerio.tbapp.test;

/**
 * The number a question page shows. During the attempt each section counts from 1; in analysis
 * the questions are numbered through the whole test.
 */
public final class QuestionNumbering {

    public static final QuestionNumbering numbering = new QuestionNumbering();

    private QuestionNumbering() {
    }

    /**
     * @param sectionQuestionCounts the number of questions of each section, in test order
     * @param analysisMode          true numbers through the whole test
     * @param position              the page's position in the pager, from 0
     */
    public int generate(int[] sectionQuestionCounts, boolean analysisMode, int position) {
        if (analysisMode || sectionQuestionCounts == null) {
            return position + 1;
        }
        int first = 0;
        for (int count : sectionQuestionCounts) {
            if (position < first + count) {
                return position - first + 1;
            }
            first += count;
        }
        // A position past the counted sections keeps counting through the test.
        return position + 1;
    }
}
