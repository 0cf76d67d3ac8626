/*
 * Holds one course module row as plain mutable state that callers fill in field by field through
 * setters after the no-argument constructor. A fresh row has id set to "" and every other object
 * field null, while the primitive fields start at false or 0. Each boolean can be read by both a
 * get and an is method, and both return the same field. clone() copies every field at once, so the
 * copy and the original keep pointing at the same entity, analysis, bundle and download action
 * list.
 */
package com.dornerio.tbapp.models.viewType;

import com.dornerio.tbapp.models.bundles.PurchasedCourseModuleBundle;
import com.dornerio.tbapp.models.purchasedCourse.download.DownloadStateActions;
import com.dornerio.tbapp.models.stateHandling.course.response.Entity;
import com.dornerio.tbapp.models.stateHandling.course.response.MiniAnalysis;
import java.util.ArrayList;

/**
 * A module row of a course's lists (a video, live class, test, quiz, notes or practice module):
 * the module and its section, its download state and progress, and how the row is shown. The
 * row types of each kind of module extend it.
 */
public class ModuleItemViewType implements Cloneable {
    /**
     * id starts as "" rather than null, so a row whose id was never set still returns "" from
     * getId(); setId(null) can still make it null.
     */
    private String id = "";
    private String type;
    private Entity entity;
    private String sectionId;
    private String sectionName;
    private String courseName;
    private String title;
    private String cta;
    private String tag;
    private String parentId;
    private String parentType;
    private String lessonId;
    private String roomName;
    private String videoId;
    /**
     * downloadState is a primitive int, so it reads 0 until set. downloadProgress is a boxed
     * Integer that stays null until set, and unboxing it into an int while null throws a
     * NullPointerException.
     */
    private int downloadState;
    private Integer downloadProgress;
    /**
     * updatedTs is a primitive long that reads 0 until set; this class does nothing else with it.
     */
    private long updatedTs;
    private boolean shouldStart;
    private boolean fromNonCourse;
    private boolean active;
    private boolean seen;
    private boolean saved;
    private boolean currentEntity;
    private MiniAnalysis miniAnalysis;
    private PurchasedCourseModuleBundle purchasedCourseModuleBundle;
    /**
     * The list is stored as given, with no copy: changes made through the list returned by
     * getDownloadActions() show in this row and in any clone made from it.
     */
    private ArrayList<DownloadStateActions> downloadActions;

    public ModuleItemViewType() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Entity getEntity() {
        return entity;
    }

    public void setEntity(Entity entity) {
        this.entity = entity;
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

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCta() {
        return cta;
    }

    public void setCta(String cta) {
        this.cta = cta;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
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

    public String getLessonId() {
        return lessonId;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public Integer getDownloadProgress() {
        return downloadProgress;
    }

    public void setDownloadProgress(Integer downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    public long getUpdatedTs() {
        return updatedTs;
    }

    public void setUpdatedTs(long updatedTs) {
        this.updatedTs = updatedTs;
    }

    /**
     * getShouldStart() and isShouldStart() both read the same field, so either name gives the same
     * value. The other boolean pairs below follow the same pattern.
     */
    public boolean getShouldStart() {
        return shouldStart;
    }

    public boolean isShouldStart() {
        return shouldStart;
    }

    public void setShouldStart(boolean shouldStart) {
        this.shouldStart = shouldStart;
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

    public boolean getActive() {
        return active;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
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

    public boolean getSaved() {
        return saved;
    }

    public boolean isSaved() {
        return saved;
    }

    public void setSaved(boolean saved) {
        this.saved = saved;
    }

    public boolean getCurrentEntity() {
        return currentEntity;
    }

    public boolean isCurrentEntity() {
        return currentEntity;
    }

    public void setCurrentEntity(boolean currentEntity) {
        this.currentEntity = currentEntity;
    }

    public MiniAnalysis getMiniAnalysis() {
        return miniAnalysis;
    }

    public void setMiniAnalysis(MiniAnalysis miniAnalysis) {
        this.miniAnalysis = miniAnalysis;
    }

    /**
     * The bundle is held by reference, so a clone and its original share one bundle object.
     */
    public PurchasedCourseModuleBundle getPurchasedCourseModuleBundle() {
        return purchasedCourseModuleBundle;
    }

    public void setPurchasedCourseModuleBundle(PurchasedCourseModuleBundle purchasedCourseModuleBundle) {
        this.purchasedCourseModuleBundle = purchasedCourseModuleBundle;
    }

    /**
     * Returns the stored list itself, or null if setDownloadActions was never called, so callers
     * must check before iterating.
     */
    public ArrayList<DownloadStateActions> getDownloadActions() {
        return downloadActions;
    }

    public void setDownloadActions(ArrayList<DownloadStateActions> downloadActions) {
        this.downloadActions = downloadActions;
    }

    /** A shallow copy: the copy shares the objects this row refers to. */
    @Override
    public ModuleItemViewType clone() {
        // super.clone() builds an object of the row's runtime class, so a subclass row clones as
        // that subclass and the cast always holds. Every field is copied, including those declared
        // below this method.
        try {
            return (ModuleItemViewType) super.clone();
        } catch (CloneNotSupportedException e) {
            // Object.clone only throws CloneNotSupportedException when the class is not Cloneable,
            // and this class implements Cloneable. Wrapping the exception in an AssertionError
            // means clone() declares no checked exception for its callers.
            throw new AssertionError(e);
        }
    }

    /** Whether the module is a free demo class, which needs a verified mobile number to download. */
    private boolean demoClass;

    /**
     * demoClass reads false until set, and it is copied by clone() like the fields above it.
     */
    public boolean isDemoClass() {
        return demoClass;
    }

    public void setDemoClass(boolean demoClass) {
        this.demoClass = demoClass;
    }

    /** Whether the row's height follows its image's aspect ratio. */
    private boolean shouldSetHeightFromAspectRatio;

    /**
     * shouldSetHeightFromAspectRatio reads false until set, so rows keep their default height
     * unless a caller turns it on.
     */
    public boolean getShouldSetHeightFromAspectRatio() {
        return shouldSetHeightFromAspectRatio;
    }

    public void setShouldSetHeightFromAspectRatio(boolean shouldSetHeightFromAspectRatio) {
        this.shouldSetHeightFromAspectRatio = shouldSetHeightFromAspectRatio;
    }

    /** The module's content address, e.g. a video's stream URL. */
    private String target;

    /**
     * Returns null until setTarget is called; nothing in this class fills it from the entity.
     */
    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }
}
