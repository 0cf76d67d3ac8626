package com.dornerio.tbapp.models.events;

import com.dornerio.tbapp.models.managerCourses.CourseDataItem;

/**
 * Posted when a course of the manage-courses list is selected or deselected.
 */
public class EventCourseSelected {
    public CourseDataItem courseDataItem;
    public boolean selected;

    public EventCourseSelected(CourseDataItem courseDataItem, boolean selected) {
        this.courseDataItem = courseDataItem;
        this.selected = selected;
    }
}
