/*
 * Keeps the figures of the questions-attempted and accuracy card as settable fields: the student's
 * own count and accuracy, the batch's best of each, two comparison texts and a flag for showing
 * them. The counts and accuracies are numbers, but the comparisons are strings set from outside.
 * Nothing here computes those strings or checks them against the numbers. The flag is stored apart
 * from the texts and is set on its own.
 */
package com.dornerio.tbapp.models.purchasedCourse.selectDashboard;

/** The questions-attempted and accuracy card of the select dashboard, against the batch's best. */
public class ClassAnalysisQuestionAttemptedAndAnalysisData {
    private int myQuestionAttemptedCount;
    private int batchInBatchQuestionAttmptedCount;
    /**
     * No range is enforced; the value keeps whatever scale the caller stores.
     */
    private double myAccuracy;
    private double batchInBatchAccuracy;
    /**
     * Display text prepared outside this class; null until set.
     */
    private String questionComparison;
    private String accuracyComparison;
    private boolean showComparison;

    public int getMyQuestionAttemptedCount() {
        return myQuestionAttemptedCount;
    }

    public void setMyQuestionAttemptedCount(int myQuestionAttemptedCount) {
        this.myQuestionAttemptedCount = myQuestionAttemptedCount;
    }

    public int getBatchInBatchQuestionAttmptedCount() {
        return batchInBatchQuestionAttmptedCount;
    }

    public void setBatchInBatchQuestionAttmptedCount(int batchInBatchQuestionAttmptedCount) {
        this.batchInBatchQuestionAttmptedCount = batchInBatchQuestionAttmptedCount;
    }

    public double getMyAccuracy() {
        return myAccuracy;
    }

    public void setMyAccuracy(double myAccuracy) {
        this.myAccuracy = myAccuracy;
    }

    public double getBatchInBatchAccuracy() {
        return batchInBatchAccuracy;
    }

    public void setBatchInBatchAccuracy(double batchInBatchAccuracy) {
        this.batchInBatchAccuracy = batchInBatchAccuracy;
    }

    public String getQuestionComparison() {
        return questionComparison;
    }

    public void setQuestionComparison(String questionComparison) {
        this.questionComparison = questionComparison;
    }

    public String getAccuracyComparison() {
        return accuracyComparison;
    }

    public void setAccuracyComparison(String accuracyComparison) {
        this.accuracyComparison = accuracyComparison;
    }

    /**
     * A primitive boolean, so it reads as false until it is set.
     */
    public boolean getShowComparison() {
        return showComparison;
    }

    public void setShowComparison(boolean showComparison) {
        this.showComparison = showComparison;
    }
}
