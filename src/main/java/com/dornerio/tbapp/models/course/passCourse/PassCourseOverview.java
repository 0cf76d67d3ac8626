package com.dornerio.tbapp.models.course.passCourse;

/** The title row of a pass course's overview: the course title and its languages. */
public class PassCourseOverview {
    private String courseTitle;
    private String courseLanguages;

    public String getCourseTitle() {
        return courseTitle;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public String getCourseLanguages() {
        return courseLanguages;
    }

    public void setCourseLanguages(String courseLanguages) {
        this.courseLanguages = courseLanguages;
    }
}
