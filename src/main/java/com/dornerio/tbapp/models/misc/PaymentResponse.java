package com.dornerio.tbapp.models.misc;

import com.dornerio.tbapp.models.course.CoursePass;
import com.dornerio.tbapp.models.passes.TBPass;

/** A payment the gateway completed: its transaction id and the product bought (a pass, course pass or test series). */
public class PaymentResponse {
    public String transaction;
    private TBPass tbPass;
    private CoursePass coursePass;
    /** The test series bought, as the order returned it. */
    private Object testSeries;

    public TBPass getTbPass() {
        return tbPass;
    }

    public void setTbPass(TBPass tbPass) {
        this.tbPass = tbPass;
    }

    public CoursePass getCoursePass() {
        return coursePass;
    }

    public void setCoursePass(CoursePass coursePass) {
        this.coursePass = coursePass;
    }

    public Object getTestSeries() {
        return testSeries;
    }

    public void setTestSeries(Object testSeries) {
        this.testSeries = testSeries;
    }
}
