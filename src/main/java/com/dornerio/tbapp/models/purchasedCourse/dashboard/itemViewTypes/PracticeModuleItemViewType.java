package com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes;

import android.content.Context;
import com.dornerio.tbapp.models.bundles.PurchasedCourseModuleBundle;
import com.dornerio.tbapp.models.stateHandling.course.response.MiniAnalysis;

/** A practice module row of a purchased-course list. */
public class PracticeModuleItemViewType {
    private boolean active;
    private boolean attempted;
    private String cta;
    private String curTime;
    private String date;
    private boolean dateVisible;
    private int entityPos;
    private String id;
    private boolean isCurrentEntity;
    private boolean isOnDailyPlanPage;
    private boolean isOnSelectPage;
    private String lessonId;
    private String metaData;
    private MiniAnalysis miniAnalysis;
    private boolean nonLiveLesson;
    private String oldStartTime;
    private boolean onNextActivityPage;
    private boolean prelaunch;
    private PurchasedCourseModuleBundle purchasedCourseModuleBundle;
    private Integer qCount;
    private String sectionId;
    private String sectionName;
    private boolean seen;
    private boolean shouldShowResumeText;
    private boolean shouldStart;
    private boolean shouldVisible;
    private boolean shouldWaitInAnimation;
    private String startTime;
    private String title;
    private String type;

    public boolean getActive() {
        return active;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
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

    public int getEntityPos() {
        return entityPos;
    }

    public void setEntityPos(int entityPos) {
        this.entityPos = entityPos;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isCurrentEntity() {
        return isCurrentEntity;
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

    public String getLessonId() {
        return lessonId;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public String getMetaData() {
        return metaData;
    }

    public void setMetaData(String metaData) {
        this.metaData = metaData;
    }

    public MiniAnalysis getMiniAnalysis() {
        return miniAnalysis;
    }

    public void setMiniAnalysis(MiniAnalysis miniAnalysis) {
        this.miniAnalysis = miniAnalysis;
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

    public PurchasedCourseModuleBundle getPurchasedCourseModuleBundle() {
        return purchasedCourseModuleBundle;
    }

    public void setPurchasedCourseModuleBundle(PurchasedCourseModuleBundle purchasedCourseModuleBundle) {
        this.purchasedCourseModuleBundle = purchasedCourseModuleBundle;
    }

    public Integer getQCount() {
        return qCount;
    }

    public void setQCount(Integer qCount) {
        this.qCount = qCount;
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

    /** The row's title; an untitled row shows its type. */
    public String getTitle(Context context) {
        if (title != null && !title.isEmpty()) return title;
        return type == null ? "" : type;
    }

}
