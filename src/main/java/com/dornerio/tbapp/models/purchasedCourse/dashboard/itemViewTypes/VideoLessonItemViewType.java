package com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes;

import android.content.Context;
import com.dornerio.tbapp.models.bundles.PurchasedCourseModuleBundle;
import com.dornerio.tbapp.models.purchasedCourse.download.DownloadStateActions;
import java.util.ArrayList;

/** A recorded video row of a purchased-course list. */
public class VideoLessonItemViewType implements Cloneable {
    private boolean active;
    private Object allAttachments;
    private Object attachmentToShow;
    private boolean availableForDownload;
    private String courseName;
    private String cta;
    private String curTime;
    private String date;
    private boolean dateVisible;
    private String description;
    private ArrayList<DownloadStateActions> downloadActions;
    private Integer downloadProgress;
    private int downloadState;
    private String duration;
    private String endTime;
    private int entityPos;
    private boolean fromNonCourse;
    private String id;
    private boolean isOnSelectPage;
    private String lessonId;
    private Object lessonResponse;
    private String metaData;
    private boolean nonLiveLesson;
    private String oldDate;
    private String oldStartTime;
    private boolean onNextActivityPage;
    private String parentId;
    private String parentType;
    private boolean prelaunch;
    private PurchasedCourseModuleBundle purchasedCourseModuleBundle;
    private String rescheduledInfo;
    private String roomName;
    private String sectionId;
    private String sectionName;
    private boolean seen;
    private boolean shouldShowResumeText;
    private boolean shouldStart;
    private boolean shouldVisible;
    private boolean shouldWaitInAnimation;
    private String startTime;
    private String tag;
    private String target;
    private String thumbnail;
    private String title;
    private String type;
    private int watchProgress;
    private boolean shouldSetHeightFromAspectRatio;

    public boolean getActive() {
        return active;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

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

    public boolean getAvailableForDownload() {
        return availableForDownload;
    }

    public boolean isAvailableForDownload() {
        return availableForDownload;
    }

    public void setAvailableForDownload(boolean availableForDownload) {
        this.availableForDownload = availableForDownload;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCta() {
        return cta;
    }

    public void setCta(String cta) {
        this.cta = cta;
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

    public ArrayList<DownloadStateActions> getDownloadActions() {
        return downloadActions;
    }

    public void setDownloadActions(ArrayList<DownloadStateActions> downloadActions) {
        this.downloadActions = downloadActions;
    }

    public Integer getDownloadProgress() {
        return downloadProgress;
    }

    public void setDownloadProgress(Integer downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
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

    public boolean getFromNonCourse() {
        return fromNonCourse;
    }

    public boolean isFromNonCourse() {
        return fromNonCourse;
    }

    public void setFromNonCourse(boolean fromNonCourse) {
        this.fromNonCourse = fromNonCourse;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isOnSelectPage() {
        return isOnSelectPage;
    }

    public void setOnSelectPage(boolean isOnSelectPage) {
        this.isOnSelectPage = isOnSelectPage;
    }

    public String getLessonId() {
        return lessonId;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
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

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getParentType() {
        return parentType;
    }

    public void setParentType(String parentType) {
        this.parentType = parentType;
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

    public PurchasedCourseModuleBundle getPurchasedCourseModuleBundle() {
        return purchasedCourseModuleBundle;
    }

    public void setPurchasedCourseModuleBundle(PurchasedCourseModuleBundle purchasedCourseModuleBundle) {
        this.purchasedCourseModuleBundle = purchasedCourseModuleBundle;
    }

    public String getRescheduledInfo() {
        return rescheduledInfo;
    }

    public void setRescheduledInfo(String rescheduledInfo) {
        this.rescheduledInfo = rescheduledInfo;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getSectionId() {
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public boolean getSeen() {
        return seen;
    }

    public boolean isSeen() {
        return seen;
    }

    public void setSeen(boolean seen) {
        this.seen = seen;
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

    public boolean getShouldStart() {
        return shouldStart;
    }

    public boolean isShouldStart() {
        return shouldStart;
    }

    public void setShouldStart(boolean shouldStart) {
        this.shouldStart = shouldStart;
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

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getWatchProgress() {
        return watchProgress;
    }

    public void setWatchProgress(int watchProgress) {
        this.watchProgress = watchProgress;
    }

    public boolean getShouldSetHeightFromAspectRatio() {
        return shouldSetHeightFromAspectRatio;
    }

    public boolean isShouldSetHeightFromAspectRatio() {
        return shouldSetHeightFromAspectRatio;
    }

    public void setShouldSetHeightFromAspectRatio(boolean shouldSetHeightFromAspectRatio) {
        this.shouldSetHeightFromAspectRatio = shouldSetHeightFromAspectRatio;
    }

    /** The row's title; an untitled row shows its type. */
    public String getTitle(Context context) {
        if (title != null && !title.isEmpty()) return title;
        return type == null ? "" : type;
    }

    @Override
    public VideoLessonItemViewType clone() {
        try {
            return (VideoLessonItemViewType) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

}
