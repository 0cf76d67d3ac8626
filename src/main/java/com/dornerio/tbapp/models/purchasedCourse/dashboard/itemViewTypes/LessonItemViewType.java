package com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes;

import android.content.Context;
import com.dornerio.tbapp.models.bundles.PurchasedCourseModuleBundle;
import com.dornerio.tbapp.models.purchasedCourse.download.DownloadStateActions;
import java.util.ArrayList;

/** A lesson row of a purchased-course list. */
public class LessonItemViewType implements Cloneable {
    private boolean active;
    private Object allAttachments;
    private Object attachmentToShow;
    private boolean availableForDownload;
    private String courseName;
    private String cta;
    private String curTime;
    private String date;
    private boolean dateVisible;
    private ArrayList<DownloadStateActions> downloadActions;
    private Integer downloadProgress;
    private int downloadState;
    private String id;
    private Object lessonResponse;
    private String metaData;
    private String oldDate;
    private String oldStartTime;
    private boolean onNextActivityPage;
    private boolean prelaunch;
    private PurchasedCourseModuleBundle purchasedCourseModuleBundle;
    private String rescheduledInfo;
    private String roomName;
    private String sectionId;
    private String sectionName;
    private boolean seen;
    private String startTime;
    private String tag;
    private String target;
    private String title;
    private String type;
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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
    public LessonItemViewType clone() {
        try {
            return (LessonItemViewType) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

}
