/*
 * Holds the display state of one test row on top of what ModuleItemViewType carries: flags for the
 * pages the row appears on, its launch and attempt state, a question count, a position, and its
 * date and time strings. Apart from getTitle(Context), every member only stores or returns a
 * field, so the class applies no rules of its own between its values. Each boolean has a get- and
 * an is- reader that return the same field.
 */
package com.dornerio.tbapp.models.viewType;

import android.content.Context;

/**
 * A test row of a course's lists: when it runs, whether it is live yet or attempted, its
 * question count and where the row is shown (daily plan, select page, next activity).
 */
public class TestItemViewType extends ModuleItemViewType {
    /**
     * Each boolean starts false, so a row reads as not prelaunch, not attempted and shown on none
     * of the pages until a setter says otherwise.
     */
    private boolean prelaunch;
    private boolean onNextActivityPage;
    private boolean onSelectPage;
    private boolean onDailyPlanPage;
    private boolean attempted;
    private boolean shouldShowResumeText;
    private boolean shouldWaitInAnimation;
    private boolean shouldVisible;
    private boolean nonLiveLesson;
    private boolean dateVisible;
    /**
     * Unlike the flags, these are boxed: entityPos and qCount stay null until set, and unboxing
     * them to int before that throws a NullPointerException.
     */
    private Integer entityPos;
    private Integer qCount;
    /**
     * These strings are stored exactly as given; nothing here parses them or checks that
     * startTime, curTime and oldStartTime agree.
     */
    private String metaData;
    private String date;
    private String startTime;
    private String curTime;
    private String oldStartTime;

    /** The title, or the type when the test has no title. */
    public String getTitle(Context context) {
        // The context goes unused; getTitle() and getType() come from the superclass.
        String title = getTitle();
        // A null title falls back to the type, and a null type to an empty string, so the result
        // is never null; an empty title is returned as it is, not replaced.
        return title != null ? title : (getType() != null ? getType() : "");
    }

    /**
     * getPrelaunch and isPrelaunch read one field, as does every other get/is pair below, so a
     * setter call changes what both return.
     */
    public boolean getPrelaunch() {
        return prelaunch;
    }

    public boolean isPrelaunch() {
        return prelaunch;
    }

    public void setPrelaunch(boolean prelaunch) {
        this.prelaunch = prelaunch;
    }

    public boolean getOnNextActivityPage() {
        return onNextActivityPage;
    }

    public boolean isOnNextActivityPage() {
        return onNextActivityPage;
    }

    public void setOnNextActivityPage(boolean onNextActivityPage) {
        this.onNextActivityPage = onNextActivityPage;
    }

    public boolean getOnSelectPage() {
        return onSelectPage;
    }

    public boolean isOnSelectPage() {
        return onSelectPage;
    }

    public void setOnSelectPage(boolean onSelectPage) {
        this.onSelectPage = onSelectPage;
    }

    public boolean getOnDailyPlanPage() {
        return onDailyPlanPage;
    }

    public boolean isOnDailyPlanPage() {
        return onDailyPlanPage;
    }

    public void setOnDailyPlanPage(boolean onDailyPlanPage) {
        this.onDailyPlanPage = onDailyPlanPage;
    }

    public boolean getAttempted() {
        return attempted;
    }

    public boolean isAttempted() {
        return attempted;
    }

    public void setAttempted(boolean attempted) {
        this.attempted = attempted;
    }

    public boolean getShouldShowResumeText() {
        return shouldShowResumeText;
    }

    public boolean isShouldShowResumeText() {
        return shouldShowResumeText;
    }

    public void setShouldShowResumeText(boolean shouldShowResumeText) {
        this.shouldShowResumeText = shouldShowResumeText;
    }

    public boolean getShouldWaitInAnimation() {
        return shouldWaitInAnimation;
    }

    public boolean isShouldWaitInAnimation() {
        return shouldWaitInAnimation;
    }

    public void setShouldWaitInAnimation(boolean shouldWaitInAnimation) {
        this.shouldWaitInAnimation = shouldWaitInAnimation;
    }

    public boolean getShouldVisible() {
        return shouldVisible;
    }

    public boolean isShouldVisible() {
        return shouldVisible;
    }

    public void setShouldVisible(boolean shouldVisible) {
        this.shouldVisible = shouldVisible;
    }

    public boolean getNonLiveLesson() {
        return nonLiveLesson;
    }

    public boolean isNonLiveLesson() {
        return nonLiveLesson;
    }

    public void setNonLiveLesson(boolean nonLiveLesson) {
        this.nonLiveLesson = nonLiveLesson;
    }

    public boolean getDateVisible() {
        return dateVisible;
    }

    public boolean isDateVisible() {
        return dateVisible;
    }

    public void setDateVisible(boolean dateVisible) {
        this.dateVisible = dateVisible;
    }

    /**
     * Null until setEntityPos is called; no range is checked.
     */
    public Integer getEntityPos() {
        return entityPos;
    }

    public void setEntityPos(Integer entityPos) {
        this.entityPos = entityPos;
    }

    /**
     * Null until setQCount is called; a zero or negative count is stored as given.
     */
    public Integer getQCount() {
        return qCount;
    }

    public void setQCount(Integer qCount) {
        this.qCount = qCount;
    }

    public String getMetaData() {
        return metaData;
    }

    public void setMetaData(String metaData) {
        this.metaData = metaData;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getCurTime() {
        return curTime;
    }

    public void setCurTime(String curTime) {
        this.curTime = curTime;
    }

    public String getOldStartTime() {
        return oldStartTime;
    }

    public void setOldStartTime(String oldStartTime) {
        this.oldStartTime = oldStartTime;
    }
}
