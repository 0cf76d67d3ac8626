/*
 * Holds one class of a today's-live-classes row as a mutable bean that callers fill field by field
 * and read back through getters; nothing in it computes or checks a value. It carries the module
 * and course ids and names, the start, end and current times as strings, and the live, live-now,
 * was-live and rescheduled flags. It also carries flags and item view types for the lesson,
 * live-lesson, live-class and recorded-video forms of the row. No setter touches any other field,
 * so the kind flags and the three item objects agree only when the caller sets them together.
 */
package com.dornerio.tbapp.models.purchasedCourse;

import com.dornerio.tbapp.models.viewType.unpurchasedModule.itemViewTypes.UnpurchasedLessonItemViewType;
import com.dornerio.tbapp.models.viewType.unpurchasedModule.itemViewTypes.UnpurchasedLiveClassItemViewType;
import com.dornerio.tbapp.models.viewType.unpurchasedModule.itemViewTypes.UnpurchasedVideoLessonItemViewType;

/**
 * A class of today's live-classes row: the module and its course, when it runs against the
 * server's time, whether it is live, was live or was moved, and the row it opens as (a live
 * lesson, a recorded video or a live class).
 */
public class TodayLiveClasses {
    private String courseId;
    private String courseName;
    private String moduleId;
    private String moduleName;
    private String thumbnailUrl;
    /**
     * Primitive, so it reads false until setExternal is called.
     */
    private boolean external;
    /**
     * The three time strings start empty rather than null, so reading one before its setter runs
     * gives an empty string.
     */
    private String startTime = "";
    private String endtime = "";
    private String currTime = "";
    /**
     * Starts at zero and changes only through setActivityCount.
     */
    private int activityCount;
    private String instructor;
    private boolean subjectTagAvailable;
    private String subjectTag;
    /**
     * live, liveNow and wasLive are separate flags. Nothing here keeps them exclusive, so more
     * than one can be true at once.
     */
    private boolean live;
    private boolean liveNow;
    private boolean wasLive;
    /**
     * Its accessors are isResheduled and setResheduled, spelled as the field is.
     */
    private boolean resheduled;
    private boolean fromSelect;
    /**
     * lesson, liveLesson, liveClass and recordedVideo are independent booleans, each false until
     * it is set.
     */
    private boolean lesson;
    private boolean liveLesson;
    private boolean liveClass;
    private boolean recordedVideo;
    /**
     * Each item stays null until its setter runs, and nothing here picks one by the flags above.
     */
    private UnpurchasedLessonItemViewType liveLessonItem;
    private UnpurchasedVideoLessonItemViewType videoItem;
    private UnpurchasedLiveClassItemViewType liveClassItem;

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public boolean isExternal() {
        return external;
    }

    public void setExternal(boolean external) {
        this.external = external;
    }

    public String getStartTime() {
        return startTime;
    }

    /**
     * Stores the value as given, null included, so after such a call the empty default no longer
     * protects readers.
     */
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getCurrTime() {
        return currTime;
    }

    public void setCurrTime(String currTime) {
        this.currTime = currTime;
    }

    public int getActivityCount() {
        return activityCount;
    }

    public void setActivityCount(int activityCount) {
        this.activityCount = activityCount;
    }

    public String getInstructor() {
        return instructor;
    }

    public void setInstructor(String instructor) {
        this.instructor = instructor;
    }

    public boolean isSubjectTagAvailable() {
        return subjectTagAvailable;
    }

    public void setSubjectTagAvailable(boolean subjectTagAvailable) {
        this.subjectTagAvailable = subjectTagAvailable;
    }

    public String getSubjectTag() {
        return subjectTag;
    }

    public void setSubjectTag(String subjectTag) {
        this.subjectTag = subjectTag;
    }

    public boolean isLive() {
        return live;
    }

    public void setLive(boolean live) {
        this.live = live;
    }

    public boolean isLiveNow() {
        return liveNow;
    }

    public void setLiveNow(boolean liveNow) {
        this.liveNow = liveNow;
    }

    public boolean isWasLive() {
        return wasLive;
    }

    public void setWasLive(boolean wasLive) {
        this.wasLive = wasLive;
    }

    public boolean isResheduled() {
        return resheduled;
    }

    public void setResheduled(boolean resheduled) {
        this.resheduled = resheduled;
    }

    public boolean isFromSelect() {
        return fromSelect;
    }

    public void setFromSelect(boolean fromSelect) {
        this.fromSelect = fromSelect;
    }

    public boolean isLesson() {
        return lesson;
    }

    public void setLesson(boolean lesson) {
        this.lesson = lesson;
    }

    public boolean isLiveLesson() {
        return liveLesson;
    }

    public void setLiveLesson(boolean liveLesson) {
        this.liveLesson = liveLesson;
    }

    public boolean isLiveClass() {
        return liveClass;
    }

    public void setLiveClass(boolean liveClass) {
        this.liveClass = liveClass;
    }

    public boolean isRecordedVideo() {
        return recordedVideo;
    }

    public void setRecordedVideo(boolean recordedVideo) {
        this.recordedVideo = recordedVideo;
    }

    public UnpurchasedLessonItemViewType getLiveLessonItem() {
        return liveLessonItem;
    }

    public void setLiveLessonItem(UnpurchasedLessonItemViewType liveLessonItem) {
        this.liveLessonItem = liveLessonItem;
    }

    public UnpurchasedVideoLessonItemViewType getVideoItem() {
        return videoItem;
    }

    public void setVideoItem(UnpurchasedVideoLessonItemViewType videoItem) {
        this.videoItem = videoItem;
    }

    public UnpurchasedLiveClassItemViewType getLiveClassItem() {
        return liveClassItem;
    }

    public void setLiveClassItem(UnpurchasedLiveClassItemViewType liveClassItem) {
        this.liveClassItem = liveClassItem;
    }
}
