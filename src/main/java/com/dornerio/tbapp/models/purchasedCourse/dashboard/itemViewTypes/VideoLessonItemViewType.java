/*
 * Holds the display state of one recorded-video row in a purchased-course list as plain fields
 * with getters and setters, on top of what ModuleItemViewType carries. Every setter stores only
 * its own argument, so values such as watch progress or download availability are whatever the
 * list code last put in. Beyond that, isShouldSetHeightFromAspectRatio forwards to the parent,
 * getTitle(Context) builds a non-null label from the parent's title and type, and clone returns
 * the parent's clone typed as this class.
 */
package com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes;

import android.content.Context;
import com.dornerio.tbapp.models.viewType.ModuleItemViewType;

/** A recorded video row of a purchased-course list. */
public class VideoLessonItemViewType extends ModuleItemViewType {
    /**
     * Both attachment fields are Object, so readers cast to whatever the writer stored; nothing
     * here checks the type.
     */
    private Object allAttachments;
    private Object attachmentToShow;
    private boolean availableForDownload;
    /**
     * Times, dates and the duration are kept as given strings; nothing in this class parses or
     * compares them, so an end time earlier than the start time is stored as is.
     */
    private String curTime;
    private String date;
    private boolean dateVisible;
    private String description;
    private String duration;
    private String endTime;
    /**
     * Plain int defaulting to 0, indistinguishable from a real position 0.
     */
    private int entityPos;
    private boolean isOnSelectPage;
    /**
     * Kept as Object and only stored and returned; its contents are not read here.
     */
    private Object lessonResponse;
    private String metaData;
    private boolean nonLiveLesson;
    private String oldDate;
    private String oldStartTime;
    private boolean onNextActivityPage;
    private boolean prelaunch;
    private String rescheduledInfo;
    private boolean shouldShowResumeText;
    private boolean shouldVisible;
    private boolean shouldWaitInAnimation;
    private String startTime;
    /**
     * Stored as a plain string; no method here loads or checks it.
     */
    private String thumbnail;
    /**
     * Plain int with no range check in setWatchProgress; it reads 0 until set, and any int the
     * caller passes, negative or large, is kept.
     */
    private int watchProgress;

    public Object getAllAttachments() {
        return allAttachments;
    }

    public void setAllAttachments(Object allAttachments) {
        this.allAttachments = allAttachments;
    }

    public Object getAttachmentToShow() {
        return attachmentToShow;
    }

    public void setAttachmentToShow(Object attachmentToShow) {
        this.attachmentToShow = attachmentToShow;
    }

    /**
     * This and isAvailableForDownload read the same field; the same holds for each get and is pair
     * below.
     */
    public boolean getAvailableForDownload() {
        return availableForDownload;
    }

    public boolean isAvailableForDownload() {
        return availableForDownload;
    }

    public void setAvailableForDownload(boolean availableForDownload) {
        this.availableForDownload = availableForDownload;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getEntityPos() {
        return entityPos;
    }

    public void setEntityPos(int entityPos) {
        this.entityPos = entityPos;
    }

    public boolean isOnSelectPage() {
        return isOnSelectPage;
    }

    public void setOnSelectPage(boolean isOnSelectPage) {
        this.isOnSelectPage = isOnSelectPage;
    }

    public Object getLessonResponse() {
        return lessonResponse;
    }

    public void setLessonResponse(Object lessonResponse) {
        this.lessonResponse = lessonResponse;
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

    public String getOldDate() {
        return oldDate;
    }

    public void setOldDate(String oldDate) {
        this.oldDate = oldDate;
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

    public String getRescheduledInfo() {
        return rescheduledInfo;
    }

    public void setRescheduledInfo(String rescheduledInfo) {
        this.rescheduledInfo = rescheduledInfo;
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

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public int getWatchProgress() {
        return watchProgress;
    }

    public void setWatchProgress(int watchProgress) {
        this.watchProgress = watchProgress;
    }

    /**
     * Forwards to the parent's getShouldSetHeightFromAspectRatio and keeps no state, so its value
     * changes only when the parent's does.
     */
    public boolean isShouldSetHeightFromAspectRatio() {
        return getShouldSetHeightFromAspectRatio();
    }

    /** The row's title; an untitled row shows its type. */
    public String getTitle(Context context) {
        // A non-empty parent title is returned as is; otherwise the type is used.
        if (getTitle() != null && !getTitle().isEmpty()) return getTitle();
        // A null type gives "", so title null with type null returns "" and the result is never
        // null; title "" with type "video" returns "video".
        return getType() == null ? "" : getType();
    }

    @Override
    public VideoLessonItemViewType clone() {
        // Narrows the return type so callers need no cast; the cast succeeds as long as the
        // parent's clone yields an object of this runtime class, as Object.clone does.
        return (VideoLessonItemViewType) super.clone();
    }

}
