/*
 * Holds the state of one module being opened. A caller builds it with the no-argument constructor,
 * fills it through the setters, and it travels through an Android Parcel written by hand.
 * writeToParcel and the Parcel constructor walk the fields in one fixed order: nineteen strings,
 * then three ints, then sixteen flags as single bytes. The two lists must stay in step, because a
 * Parcel holds no field names and a shifted read fills every later field with the wrong value.
 */
package com.dornerio.tbapp.models.bundles;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The module of a purchased course that is opened, and where it was opened from: its course,
 * section and lesson, how it was reached (click tag, instance) and its state (premium, active,
 * coming soon, demo, attempted, last of its list, reminder set, learning pass active).
 */
public class PurchasedCourseModuleBundle implements Parcelable {
    /**
     * Strings start empty rather than null, so a getter that was never set returns empty text; a
     * setter can still store null.
     */
    private String courseId = "";
    private String courseName = "";
    private String secondCourseId = "";
    private String moduleId = "";
    private String moduleName = "";
    private String sectionId = "";
    private String sectionName = "";
    private String filterId = "";
    private String clickTag = "";
    private String instanceFrom = "";
    private String lessonId = "";
    private String parentId = "";
    private String parentType = "";
    private String date = "";
    private String curTime = "";
    private String metaData = "";
    private String rescheduleInfo = "";
    private String moduleType = "";
    private String searchId = "";
    /**
     * order, count and itemPosition start at 0 and are stored and parcelled as given, with no
     * range check.
     */
    private int order;
    private int count;
    private int itemPosition;
    /**
     * Every flag starts false except moduleAvailable.
     */
    private boolean premium;
    private boolean active;
    private boolean comingSoon;
    private boolean demo;
    private boolean entityAttempted;
    private boolean lastEntity;
    private boolean setReminderClicked;
    private boolean learningPassActive;
    private boolean external;
    private boolean fromLessons;
    private boolean fromNonCourse;
    private boolean fromCourseCards;
    private boolean fromPremiumCourse;
    private boolean fromAutoStart;
    private boolean wasPaused;
    /**
     * This is the one flag that starts true, so a module counts as available unless a caller sets
     * it false.
     */
    private boolean moduleAvailable = true;

    /**
     * Callers build an empty bundle here and fill it through the setters.
     */
    public PurchasedCourseModuleBundle() {
    }

    /**
     * CREATOR uses this constructor. It reads in exactly the order writeToParcel wrote, so a new
     * field must go at the same position in both methods.
     */
    protected PurchasedCourseModuleBundle(Parcel in) {
        // readString returns null where null was written, so a string set to null before
        // parcelling comes back null, not empty.
        courseId = in.readString();
        courseName = in.readString();
        secondCourseId = in.readString();
        moduleId = in.readString();
        moduleName = in.readString();
        sectionId = in.readString();
        sectionName = in.readString();
        filterId = in.readString();
        clickTag = in.readString();
        instanceFrom = in.readString();
        lessonId = in.readString();
        parentId = in.readString();
        parentType = in.readString();
        date = in.readString();
        curTime = in.readString();
        metaData = in.readString();
        rescheduleInfo = in.readString();
        moduleType = in.readString();
        searchId = in.readString();
        // The three ints follow the nineteen strings.
        order = in.readInt();
        count = in.readInt();
        itemPosition = in.readInt();
        // Each flag comes back from one byte and any nonzero value reads as true; writeToParcel
        // writes 1 or 0.
        premium = in.readByte() != 0;
        active = in.readByte() != 0;
        comingSoon = in.readByte() != 0;
        demo = in.readByte() != 0;
        entityAttempted = in.readByte() != 0;
        lastEntity = in.readByte() != 0;
        setReminderClicked = in.readByte() != 0;
        learningPassActive = in.readByte() != 0;
        external = in.readByte() != 0;
        fromLessons = in.readByte() != 0;
        fromNonCourse = in.readByte() != 0;
        fromCourseCards = in.readByte() != 0;
        fromPremiumCourse = in.readByte() != 0;
        fromAutoStart = in.readByte() != 0;
        wasPaused = in.readByte() != 0;
        moduleAvailable = in.readByte() != 0;
    }

    /**
     * Writes every field, none skipped, in the order the Parcel constructor reads; the flags
     * argument is not consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(courseId);
        dest.writeString(courseName);
        dest.writeString(secondCourseId);
        dest.writeString(moduleId);
        dest.writeString(moduleName);
        dest.writeString(sectionId);
        dest.writeString(sectionName);
        dest.writeString(filterId);
        dest.writeString(clickTag);
        dest.writeString(instanceFrom);
        dest.writeString(lessonId);
        dest.writeString(parentId);
        dest.writeString(parentType);
        dest.writeString(date);
        dest.writeString(curTime);
        dest.writeString(metaData);
        dest.writeString(rescheduleInfo);
        dest.writeString(moduleType);
        dest.writeString(searchId);
        dest.writeInt(order);
        dest.writeInt(count);
        dest.writeInt(itemPosition);
        // Each boolean goes out as one byte, 1 for true and 0 for false, sixteen bytes in all.
        dest.writeByte((byte) (premium ? 1 : 0));
        dest.writeByte((byte) (active ? 1 : 0));
        dest.writeByte((byte) (comingSoon ? 1 : 0));
        dest.writeByte((byte) (demo ? 1 : 0));
        dest.writeByte((byte) (entityAttempted ? 1 : 0));
        dest.writeByte((byte) (lastEntity ? 1 : 0));
        dest.writeByte((byte) (setReminderClicked ? 1 : 0));
        dest.writeByte((byte) (learningPassActive ? 1 : 0));
        dest.writeByte((byte) (external ? 1 : 0));
        dest.writeByte((byte) (fromLessons ? 1 : 0));
        dest.writeByte((byte) (fromNonCourse ? 1 : 0));
        dest.writeByte((byte) (fromCourseCards ? 1 : 0));
        dest.writeByte((byte) (fromPremiumCourse ? 1 : 0));
        dest.writeByte((byte) (fromAutoStart ? 1 : 0));
        dest.writeByte((byte) (wasPaused ? 1 : 0));
        // This field is written last and read last, so a field added after it must be appended at
        // the end of both lists.
        dest.writeByte((byte) (moduleAvailable ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only strings, ints and bytes, no file descriptors.
        return 0;
    }

    /**
     * Android reads this static CREATOR to rebuild the bundle; createFromParcel hands the parcel
     * straight to the constructor above.
     */
    public static final Creator<PurchasedCourseModuleBundle> CREATOR = new Creator<PurchasedCourseModuleBundle>() {
        @Override
        public PurchasedCourseModuleBundle createFromParcel(Parcel in) {
            return new PurchasedCourseModuleBundle(in);
        }

        @Override
        public PurchasedCourseModuleBundle[] newArray(int size) {
            // Returns an array of the given size with every slot null.
            return new PurchasedCourseModuleBundle[size];
        }
    };

    /**
     * Getters return the field as held, so an unset string is empty and one set to null is null.
     */
    public String getCourseId() {
        return courseId;
    }

    /**
     * Setters store what they are given, null included, with no check.
     */
    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getSecondCourseId() {
        return secondCourseId;
    }

    public void setSecondCourseId(String secondCourseId) {
        this.secondCourseId = secondCourseId;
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

    public String getFilterId() {
        return filterId;
    }

    public void setFilterId(String filterId) {
        this.filterId = filterId;
    }

    public String getClickTag() {
        return clickTag;
    }

    public void setClickTag(String clickTag) {
        this.clickTag = clickTag;
    }

    public String getInstanceFrom() {
        return instanceFrom;
    }

    public void setInstanceFrom(String instanceFrom) {
        this.instanceFrom = instanceFrom;
    }

    public String getLessonId() {
        return lessonId;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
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

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getCurTime() {
        return curTime;
    }

    public void setCurTime(String curTime) {
        this.curTime = curTime;
    }

    public String getMetaData() {
        return metaData;
    }

    public void setMetaData(String metaData) {
        this.metaData = metaData;
    }

    public String getRescheduleInfo() {
        return rescheduleInfo;
    }

    public void setRescheduleInfo(String rescheduleInfo) {
        this.rescheduleInfo = rescheduleInfo;
    }

    public String getModuleType() {
        return moduleType;
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }

    public String getSearchId() {
        return searchId;
    }

    public void setSearchId(String searchId) {
        this.searchId = searchId;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getItemPosition() {
        return itemPosition;
    }

    public void setItemPosition(int itemPosition) {
        this.itemPosition = itemPosition;
    }

    /**
     * Flag setters take a primitive boolean, except setExternal, which takes a boxed Boolean.
     */
    public boolean isPremium() {
        return premium;
    }

    public void setPremium(boolean premium) {
        this.premium = premium;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isComingSoon() {
        return comingSoon;
    }

    public void setComingSoon(boolean comingSoon) {
        this.comingSoon = comingSoon;
    }

    public boolean isDemo() {
        return demo;
    }

    public void setDemo(boolean demo) {
        this.demo = demo;
    }

    public boolean isEntityAttempted() {
        return entityAttempted;
    }

    public void setEntityAttempted(boolean entityAttempted) {
        this.entityAttempted = entityAttempted;
    }

    public boolean isLastEntity() {
        return lastEntity;
    }

    public void setLastEntity(boolean lastEntity) {
        this.lastEntity = lastEntity;
    }

    public boolean isSetReminderClicked() {
        return setReminderClicked;
    }

    /**
     * The doubled "Set" follows bean naming for the flag setReminderClicked, whose getter is
     * isSetReminderClicked.
     */
    public void setSetReminderClicked(boolean setReminderClicked) {
        this.setReminderClicked = setReminderClicked;
    }

    public boolean isLearningPassActive() {
        return learningPassActive;
    }

    public void setLearningPassActive(boolean learningPassActive) {
        this.learningPassActive = learningPassActive;
    }

    public boolean isExternal() {
        return external;
    }

    /** Null (not known) counts as not external. */
    public void setExternal(Boolean external) {
        // Because the null test runs first, a null Boolean is never unboxed, so no
        // NullPointerException arises; null gives false and TRUE gives true.
        this.external = external != null && external;
    }

    public boolean isFromLessons() {
        return fromLessons;
    }

    public void setFromLessons(boolean fromLessons) {
        this.fromLessons = fromLessons;
    }

    public boolean isFromNonCourse() {
        return fromNonCourse;
    }

    public void setFromNonCourse(boolean fromNonCourse) {
        this.fromNonCourse = fromNonCourse;
    }

    public boolean isFromCourseCards() {
        return fromCourseCards;
    }

    public void setFromCourseCards(boolean fromCourseCards) {
        this.fromCourseCards = fromCourseCards;
    }

    /**
     * The last four flags have get getters rather than is getters, so Kotlin sees them as the
     * properties fromPremiumCourse, fromAutoStart, wasPaused and moduleAvailable.
     */
    public boolean getFromPremiumCourse() {
        return fromPremiumCourse;
    }

    public void setFromPremiumCourse(boolean fromPremiumCourse) {
        this.fromPremiumCourse = fromPremiumCourse;
    }

    public boolean getFromAutoStart() {
        return fromAutoStart;
    }

    public void setFromAutoStart(boolean fromAutoStart) {
        this.fromAutoStart = fromAutoStart;
    }

    public boolean getWasPaused() {
        return wasPaused;
    }

    public void setWasPaused(boolean wasPaused) {
        this.wasPaused = wasPaused;
    }

    /**
     * If no setter was called, this returns true from the field default.
     */
    public boolean getModuleAvailable() {
        return moduleAvailable;
    }

    public void setModuleAvailable(boolean moduleAvailable) {
        this.moduleAvailable = moduleAvailable;
    }
}
