package com.dornerio.tbapp.models.managerCourses;

/**
 * One course (exam) of the manage-courses list: its code, its name, whether the student follows
 * it and whether a change to it is being saved.
 */
public class CourseDataItem {
    public String id;
    public String title;
    public String image;
    public int testCount;
    public boolean selected;
    public boolean loading;

    public CourseDataItem(String id, String title, String image, int testCount, boolean selected) {
        this.id = id;
        this.title = title;
        this.image = image;
        this.testCount = testCount;
        this.selected = selected;
    }
}
