package com.dornerio.tbapp.models.purchasedCourse.schedule;

/** A row of a course schedule that stands for a section: its id, its number and its title. */
public abstract class BasePurchasedCourseScheduleItem {
    public abstract String getSectionId();

    public abstract void setSectionId(String sectionId);

    public abstract String getIndex();

    public abstract void setIndex(String index);

    public abstract String getTitle();
}
