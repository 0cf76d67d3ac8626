package com.dornerio.tbapp.models.events;

import com.dornerio.tbapp.models.release_plan.CourseExam;

/**
 * Posted when an exam of a course's release plan is picked: its categories of tests are to be
 * shown.
 */
public class EventOpenCategorizedTests {
    public final CourseExam courseExam;

    public EventOpenCategorizedTests(CourseExam courseExam) {
        this.courseExam = courseExam;
    }
}
