package com.dornerio.tbapp.models.misc;

import com.dornerio.tbapp.models.course.CoursePass;
import com.dornerio.tbapp.models.passes.TBPass;
import com.dornerio.tbapp.models.testSeriesSections.models.TestSeries;

/** A payment the gateway completed: its transaction id and the product bought (a pass, course pass or test series). */
public class PaymentResponse {
    public String transaction;
    private TBPass tbPass;
    private CoursePass coursePass;
    private TestSeries testSeries;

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

    public TestSeries getTestSeries() {
        return testSeries;
    }

    public void setTestSeries(TestSeries testSeries) {
        this.testSeries = testSeries;
    }
}
