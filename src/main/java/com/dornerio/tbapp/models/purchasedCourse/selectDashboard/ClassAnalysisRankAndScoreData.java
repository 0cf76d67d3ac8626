/*
 * Keeps the figures of the study-stats card as settable fields. Scores, rank, attendance, study
 * hours and the weekly average are stored as display strings, so any formatting happens before
 * they are stored and nothing here parses them. The watch log list and maxWatchLogDuration sit
 * side by side with no link enforced between them. The weekly average carries its own start and
 * end dates and a flag for whether it rose. showComparison is stored apart from the comparison
 * texts.
 */
package com.dornerio.tbapp.models.purchasedCourse.selectDashboard;

import java.util.List;

/** The study-stats card of the select dashboard: rank, score, attendance and study hours against the batch's best, with the week's watch log. */
public class ClassAnalysisRankAndScoreData {
    private String myTestScore;
    /**
     * myRank and totalRank are two separate strings; nothing checks that the rank lies within the
     * total.
     */
    private String myRank;
    private String totalRank;
    private String testScoreComparison;
    private String bestInBatchTestScore;
    private String myAttendance;
    private String myTotalStudyHours;
    private String bestInBatchStudyHours;
    private String studyHoursComparison;
    /**
     * The setter stores the given list and the getter returns that same list, so changes made
     * through either reference show up here; it is null until set.
     */
    private List<WatchLogs> watchLogs;
    /**
     * Not derived from watchLogs here; it keeps the last value set even after the list changes.
     */
    private int maxWatchLogDuration;
    /**
     * Its direction is given separately by increaseInWeeklyAverage.
     */
    private String weeklyAverage;
    /**
     * Start and end dates are strings in whatever format the caller stores; nothing checks their
     * order.
     */
    private String weeklyAverageStartDate;
    private String weeklyAverageEndDate;
    /**
     * Primitive, so an unset value reads the same as no increase.
     */
    private boolean increaseInWeeklyAverage;
    /**
     * Defaults to false until set.
     */
    private boolean showComparison;

    public String getMyTestScore() {
        return myTestScore;
    }

    public void setMyTestScore(String myTestScore) {
        this.myTestScore = myTestScore;
    }

    public String getMyRank() {
        return myRank;
    }

    public void setMyRank(String myRank) {
        this.myRank = myRank;
    }

    public String getTotalRank() {
        return totalRank;
    }

    public void setTotalRank(String totalRank) {
        this.totalRank = totalRank;
    }

    public String getTestScoreComparison() {
        return testScoreComparison;
    }

    public void setTestScoreComparison(String testScoreComparison) {
        this.testScoreComparison = testScoreComparison;
    }

    public String getBestInBatchTestScore() {
        return bestInBatchTestScore;
    }

    public void setBestInBatchTestScore(String bestInBatchTestScore) {
        this.bestInBatchTestScore = bestInBatchTestScore;
    }

    public String getMyAttendance() {
        return myAttendance;
    }

    public void setMyAttendance(String myAttendance) {
        this.myAttendance = myAttendance;
    }

    public String getMyTotalStudyHours() {
        return myTotalStudyHours;
    }

    public void setMyTotalStudyHours(String myTotalStudyHours) {
        this.myTotalStudyHours = myTotalStudyHours;
    }

    public String getBestInBatchStudyHours() {
        return bestInBatchStudyHours;
    }

    public void setBestInBatchStudyHours(String bestInBatchStudyHours) {
        this.bestInBatchStudyHours = bestInBatchStudyHours;
    }

    public String getStudyHoursComparison() {
        return studyHoursComparison;
    }

    public void setStudyHoursComparison(String studyHoursComparison) {
        this.studyHoursComparison = studyHoursComparison;
    }

    public List<WatchLogs> getWatchLogs() {
        return watchLogs;
    }

    public void setWatchLogs(List<WatchLogs> watchLogs) {
        this.watchLogs = watchLogs;
    }

    public int getMaxWatchLogDuration() {
        return maxWatchLogDuration;
    }

    public void setMaxWatchLogDuration(int maxWatchLogDuration) {
        this.maxWatchLogDuration = maxWatchLogDuration;
    }

    public String getWeeklyAverage() {
        return weeklyAverage;
    }

    public void setWeeklyAverage(String weeklyAverage) {
        this.weeklyAverage = weeklyAverage;
    }

    public String getWeeklyAverageStartDate() {
        return weeklyAverageStartDate;
    }

    public void setWeeklyAverageStartDate(String weeklyAverageStartDate) {
        this.weeklyAverageStartDate = weeklyAverageStartDate;
    }

    public String getWeeklyAverageEndDate() {
        return weeklyAverageEndDate;
    }

    public void setWeeklyAverageEndDate(String weeklyAverageEndDate) {
        this.weeklyAverageEndDate = weeklyAverageEndDate;
    }

    public boolean getIncreaseInWeeklyAverage() {
        return increaseInWeeklyAverage;
    }

    public void setIncreaseInWeeklyAverage(boolean increaseInWeeklyAverage) {
        this.increaseInWeeklyAverage = increaseInWeeklyAverage;
    }

    public boolean getShowComparison() {
        return showComparison;
    }

    public void setShowComparison(boolean showComparison) {
        this.showComparison = showComparison;
    }
}
