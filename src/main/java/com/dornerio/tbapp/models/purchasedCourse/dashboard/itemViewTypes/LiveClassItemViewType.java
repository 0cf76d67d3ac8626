/*
 * Holds the display state of one live-class row in a purchased-course list as plain fields with
 * getters and setters, added to what ModuleItemViewType carries. Each setter stores only its own
 * argument, so every value is whatever the list code last put in. getTitle(Context) derives a
 * non-null label from the parent's title and type, and clone returns the parent's clone typed as
 * this class.
 */
package com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes;

import android.content.Context;
import com.dornerio.tbapp.models.viewType.ModuleItemViewType;

/** A live class row of a purchased-course list. */
public class LiveClassItemViewType extends ModuleItemViewType {
    /**
     * Typed as Object, so nothing here checks what attachment value was stored; readers cast to
     * whatever the writer put in.
     */
    private Object allAttachments;
    private Object attachmentToShow;
    private boolean availableForDownload;
    /**
     * Times and dates in this class are strings stored as given; nothing here parses, compares or
     * validates them, so any format rule is the caller's.
     */
    private String curTime;
    private String date;
    private boolean dateVisible;
    /**
     * Boxed, unlike the other flags, so it has three states: null until set, then true or false.
     */
    private Boolean isClassRescheduled;
    private boolean isOnDailyPlanPage;
    private boolean isOnSelectPage;
    private boolean isPremium;
    private String metaData;
    private String newStartTime;
    private String oldDate;
    private String oldStartTime;
    private boolean onNextActivityPage;
    private boolean prelaunch;
    private String rescheduledInfo;
    private boolean shouldVisible;
    private String startTime;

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
     * This and isAvailableForDownload read the same field, so code using either the get or the is
     * form sees one value; the other paired flag getters work the same way.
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

    /**
     * Returns the boxed field as is, so it can be null; using the result directly in a condition
     * unboxes it and throws NullPointerException, while Boolean.TRUE.equals(isClassRescheduled())
     * treats null as false.
     */
    public Boolean isClassRescheduled() {
        return isClassRescheduled;
    }

    /**
     * Passing null puts the flag back into its unset state.
     */
    public void setClassRescheduled(Boolean isClassRescheduled) {
        this.isClassRescheduled = isClassRescheduled;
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

    public boolean isPremium() {
        return isPremium;
    }

    public void setPremium(boolean isPremium) {
        this.isPremium = isPremium;
    }

    public String getMetaData() {
        return metaData;
    }

    public void setMetaData(String metaData) {
        this.metaData = metaData;
    }

    public String getNewStartTime() {
        return newStartTime;
    }

    public void setNewStartTime(String newStartTime) {
        this.newStartTime = newStartTime;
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

    public boolean getShouldVisible() {
        return shouldVisible;
    }

    public boolean isShouldVisible() {
        return shouldVisible;
    }

    public void setShouldVisible(boolean shouldVisible) {
        this.shouldVisible = shouldVisible;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * Only forwards to the parent's getShouldSetHeightFromAspectRatio, giving the same value an
     * is-prefixed name; it stores nothing.
     */
    public boolean isShouldSetHeightFromAspectRatio() {
        return getShouldSetHeightFromAspectRatio();
    }

    /** The row's title; an untitled row shows its type. */
    public String getTitle(Context context) {
        // A parent title that is neither null nor empty wins whatever the type: title "Live Q&A"
        // returns "Live Q&A".
        if (getTitle() != null && !getTitle().isEmpty()) return getTitle();
        // Otherwise the type stands in: title "" with type "live" gives "live", and a null type
        // gives "", so the result is never null.
        return getType() == null ? "" : getType();
    }

    @Override
    public LiveClassItemViewType clone() {
        // Narrows the return type so callers need no cast; the cast holds as long as the parent's
        // clone returns an object of the runtime class, as Object.clone does.
        return (LiveClassItemViewType) super.clone();
    }


    /** Whether the row shows its call-to-action button. */
    private boolean showCTA;

    /**
     * False until setShowCTA(true) is called, since the field is a plain boolean.
     */
    public boolean getShowCTA() {
        return showCTA;
    }

    public void setShowCTA(boolean showCTA) {
        this.showCTA = showCTA;
    }
}
