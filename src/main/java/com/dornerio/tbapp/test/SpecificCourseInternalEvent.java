package com.dornerio.tbapp.test;

/**
 * One section tab of the test screen: its title, whether it holds optional questions, and how many
 * of its questions are answered out of the most that may be attempted.
 */
public class SpecificCourseInternalEvent {
    public String title;
    public Boolean hasOptionalQuestions;
    public int answeredCount;
    public int maxAttemptableCount;

    public SpecificCourseInternalEvent(String title, Boolean hasOptionalQuestions, int answeredCount, int maxAttemptableCount) {
        this.title = title;
        this.hasOptionalQuestions = hasOptionalQuestions;
        this.answeredCount = answeredCount;
        this.maxAttemptableCount = maxAttemptableCount;
    }
}
