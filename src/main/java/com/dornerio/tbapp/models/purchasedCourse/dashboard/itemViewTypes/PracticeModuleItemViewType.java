/*
 * Holds the display state of one practice-module row in a purchased-course list as plain fields
 * with getters and setters, added to what ModuleItemViewType carries. Each setter stores only its
 * own argument and each getter returns one field, so the list code decides every value;
 * getTitle(Context) is the one derived value, a non-null label built from the parent's title and
 * type.
 */
package com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes;

import android.content.Context;
import com.dornerio.tbapp.models.viewType.ModuleItemViewType;

/** A practice module row of a purchased-course list. */
public class PracticeModuleItemViewType extends ModuleItemViewType {
    /**
     * Flags are plain booleans and default to false until set; where both get and is accessors
     * exist, they read the same field.
     */
    private boolean attempted;
    /**
     * Kept as the given strings; nothing here parses, orders or validates these time and date
     * values.
     */
    private String curTime;
    private String date;
    private boolean dateVisible;
    /**
     * Defaults to 0, which cannot be told apart from an explicit position 0.
     */
    private int entityPos;
    private boolean isCurrentEntity;
    private boolean isOnDailyPlanPage;
    private boolean isOnSelectPage;
    private String metaData;
    private boolean nonLiveLesson;
    private String oldStartTime;
    private boolean onNextActivityPage;
    private boolean prelaunch;
    /**
     * Boxed, so it stays null until set; unboxing that null into an int throws
     * NullPointerException.
     */
    private Integer qCount;
    private boolean shouldShowResumeText;
    private boolean shouldVisible;
    private boolean shouldWaitInAnimation;
    private String startTime;

    public boolean getAttempted() {
        return attempted;
    }

    public boolean isAttempted() {
        return attempted;
    }

    public void setAttempted(boolean attempted) {
        this.attempted = attempted;
    }

    public String getCurTime() {
        return curTime;
    }

    public void setCurTime(String curTime) {
        this.curTime = curTime;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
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

    public int getEntityPos() {
        return entityPos;
    }

    public void setEntityPos(int entityPos) {
        this.entityPos = entityPos;
    }

    public void setCurrentEntity(boolean isCurrentEntity) {
        this.isCurrentEntity = isCurrentEntity;
    }

    public boolean isOnDailyPlanPage() {
        return isOnDailyPlanPage;
    }

    public void setOnDailyPlanPage(boolean isOnDailyPlanPage) {
        this.isOnDailyPlanPage = isOnDailyPlanPage;
    }

    public boolean isOnSelectPage() {
        return isOnSelectPage;
    }

    public void setOnSelectPage(boolean isOnSelectPage) {
        this.isOnSelectPage = isOnSelectPage;
    }

    public String getMetaData() {
        return metaData;
    }

    public void setMetaData(String metaData) {
        this.metaData = metaData;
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

    public String getOldStartTime() {
        return oldStartTime;
    }

    public void setOldStartTime(String oldStartTime) {
        this.oldStartTime = oldStartTime;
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

    public boolean getPrelaunch() {
        return prelaunch;
    }

    public boolean isPrelaunch() {
        return prelaunch;
    }

    public void setPrelaunch(boolean prelaunch) {
        this.prelaunch = prelaunch;
    }

    /**
     * May return null, so a caller needing a number has to check first.
     */
    public Integer getQCount() {
        return qCount;
    }

    /**
     * Accepts null, which returns the count to the unset state.
     */
    public void setQCount(Integer qCount) {
        this.qCount = qCount;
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

    public boolean getShouldVisible() {
        return shouldVisible;
    }

    public boolean isShouldVisible() {
        return shouldVisible;
    }

    public void setShouldVisible(boolean shouldVisible) {
        this.shouldVisible = shouldVisible;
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

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /** The row's title; an untitled row shows its type. */
    public String getTitle(Context context) {
        // A title that is neither null nor empty is returned as is: title "Set 3" gives "Set 3".
        if (getTitle() != null && !getTitle().isEmpty()) return getTitle();
        // Otherwise the type is used, and a null type gives "", so the label is never null; title
        // null with type "practice" gives "practice".
        return getType() == null ? "" : getType();
    }

}
