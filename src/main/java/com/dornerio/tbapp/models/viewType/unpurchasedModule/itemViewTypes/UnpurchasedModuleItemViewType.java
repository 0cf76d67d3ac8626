/*
 * Holds the display state of one module row in the lists a student sees before buying a course:
 * text and image strings, subject and teacher details, times, module progress counts, a
 * PurchasedCourseModuleBundle and a set of state flags. Apart from getTitle(Context), every method
 * only stores or returns one field, so no value is derived or checked here. The doubt class,
 * lesson, live class, notes, practice, quiz, test and video lesson row classes extend it without
 * adding members, so they differ from it only by their type.
 */
package com.dornerio.tbapp.models.viewType.unpurchasedModule.itemViewTypes;

import android.content.Context;
import com.dornerio.tbapp.models.bundles.PurchasedCourseModuleBundle;

/**
 * A module row of a course's demo and schedule lists, for a student who has not bought the
 * course: the module, its subject and teacher, its times and how far the student has got.
 */
public class UnpurchasedModuleItemViewType {
    /**
     * Every String field starts null and is stored as given; only getTitle(Context) swaps a null
     * for an empty string.
     */
    private String id;
    private String title;
    private String moduleTitle;
    private String type;
    /**
     * date and prevDate are set separately, and nothing here compares them or derives one from the
     * other.
     */
    private String date;
    private String prevDate;
    /**
     * Times are kept as unparsed strings, so no ordering between startTime, curTime and endTime is
     * enforced here.
     */
    private String startTime;
    private String curTime;
    private String endTime;
    private String metaData;
    private String bgImage;
    private String thumbnail;
    private String moduleThumbnail;
    private String subjectId;
    private String subjectName;
    private String instructoName;
    private String instructorImage;
    private String rescheduledInfo;
    /**
     * Both counts start at 0 and take any int; nothing keeps modulesCompleted between 0 and
     * modulesCount, so a row with 3 of 10 done simply holds 10 and 3.
     */
    private int modulesCount;
    private int modulesCompleted;
    /**
     * Null until set; the setter keeps the very object it is given, so later changes to that
     * bundle show through this row.
     */
    private PurchasedCourseModuleBundle purchasedCourseModuleBundle;
    /**
     * Every flag starts false, so a new row is inactive, unseen, unregistered and not live until
     * its setters run.
     */
    private boolean active;
    private boolean seen;
    private boolean registered;
    private boolean dateVisible;
    private boolean liveCurrently;
    private boolean forNextActivity;
    private boolean currentEntity;
    private boolean availableForDownload;

    /** The title, or an empty string when there is none. */
    public String getTitle(Context context) {
        // The context goes unused; unlike getTitle(), this never returns null, and an empty title
        // passes through unchanged.
        return title != null ? title : "";
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getModuleTitle() {
        return moduleTitle;
    }

    public void setModuleTitle(String moduleTitle) {
        this.moduleTitle = moduleTitle;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPrevDate() {
        return prevDate;
    }

    public void setPrevDate(String prevDate) {
        this.prevDate = prevDate;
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

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getMetaData() {
        return metaData;
    }

    public void setMetaData(String metaData) {
        this.metaData = metaData;
    }

    public String getBgImage() {
        return bgImage;
    }

    public void setBgImage(String bgImage) {
        this.bgImage = bgImage;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getModuleThumbnail() {
        return moduleThumbnail;
    }

    public void setModuleThumbnail(String moduleThumbnail) {
        this.moduleThumbnail = moduleThumbnail;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getInstructoName() {
        return instructoName;
    }

    public void setInstructoName(String instructoName) {
        this.instructoName = instructoName;
    }

    public String getInstructorImage() {
        return instructorImage;
    }

    public void setInstructorImage(String instructorImage) {
        this.instructorImage = instructorImage;
    }

    public String getRescheduledInfo() {
        return rescheduledInfo;
    }

    public void setRescheduledInfo(String rescheduledInfo) {
        this.rescheduledInfo = rescheduledInfo;
    }

    public int getModulesCount() {
        return modulesCount;
    }

    public void setModulesCount(int modulesCount) {
        this.modulesCount = modulesCount;
    }

    public int getModulesCompleted() {
        return modulesCompleted;
    }

    public void setModulesCompleted(int modulesCompleted) {
        this.modulesCompleted = modulesCompleted;
    }

    public PurchasedCourseModuleBundle getPurchasedCourseModuleBundle() {
        return purchasedCourseModuleBundle;
    }

    public void setPurchasedCourseModuleBundle(PurchasedCourseModuleBundle purchasedCourseModuleBundle) {
        this.purchasedCourseModuleBundle = purchasedCourseModuleBundle;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isSeen() {
        return seen;
    }

    public void setSeen(boolean seen) {
        this.seen = seen;
    }

    public boolean isRegistered() {
        return registered;
    }

    public void setRegistered(boolean registered) {
        this.registered = registered;
    }

    /**
     * dateVisible only records whether to show the date; it does not depend on whether date is
     * set.
     */
    public boolean isDateVisible() {
        return dateVisible;
    }

    public void setDateVisible(boolean dateVisible) {
        this.dateVisible = dateVisible;
    }

    public boolean isLiveCurrently() {
        return liveCurrently;
    }

    /**
     * liveCurrently, forNextActivity and currentEntity are independent flags; setting one does not
     * clear the others, so a row can hold several at once.
     */
    public void setLiveCurrently(boolean liveCurrently) {
        this.liveCurrently = liveCurrently;
    }

    public boolean isForNextActivity() {
        return forNextActivity;
    }

    public void setForNextActivity(boolean forNextActivity) {
        this.forNextActivity = forNextActivity;
    }

    /**
     * isCurrentEntity and getCurrentEntity both read currentEntity, so either name sees what
     * setCurrentEntity last stored.
     */
    public boolean isCurrentEntity() {
        return currentEntity;
    }

    public void setCurrentEntity(boolean currentEntity) {
        this.currentEntity = currentEntity;
    }

    /**
     * This flag has only a get- reader and no is- form, so callers read it through
     * getAvailableForDownload.
     */
    public boolean getAvailableForDownload() {
        return availableForDownload;
    }

    public void setAvailableForDownload(boolean availableForDownload) {
        this.availableForDownload = availableForDownload;
    }

    /** Kotlin callers read and write this flag as currentEntity. */
    public boolean getCurrentEntity() {
        return currentEntity;
    }
}
