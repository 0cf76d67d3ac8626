package com.dornerio.tbapp.models.purchasedCourse.selectDashboard;

/** The card shown before a course's classes begin, with the date they start from. */
public class CourseNotStarted {
    private String classFrom;

    public String getClassFrom() {
        return classFrom;
    }

    public void setClassFrom(String classFrom) {
        this.classFrom = classFrom;
    }
}
