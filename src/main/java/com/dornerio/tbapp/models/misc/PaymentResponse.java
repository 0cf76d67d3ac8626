package com.dornerio.tbapp.models.misc;

import com.dornerio.tbapp.models.bralara.goalpage.AlnoLia;
import com.dornerio.tbapp.models.course.CoursePass;
import com.dornerio.tbapp.models.course.CourseResponse;
import com.dornerio.tbapp.models.passes.TBPass;
import com.dornerio.tbapp.models.testSeriesSections.models.TestSeries;

import org.json.JSONObject;

/** A payment the gateway completed: its transaction id and the product bought (a pass, course pass or test series). */
public class PaymentResponse {
    public String transaction;
    private TBPass tbPass;
    private CoursePass coursePass;
    /** The test series bought, as the order returned it. */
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

    /** Whether the product was granted free (no gateway step). */
    public boolean isFree;
    /** The tests a free order opened. */
    public String[] freeTestIds;
    /** The group purchase this order belongs to, when bought for a group. */
    public JSONObject groupPurchaseInfo;
    /** The course bought, when the order is for a course. */
    public CourseResponse courseResponse;
    /** The goal bought, when the order is for a goal. */
    public AlnoLia alnoLia;
    /** What the Razorpay checkout is opened with; null or a zero amount means nothing to pay. */
    public RazorpayClientParams razorpayClientParams;

    public static class RazorpayClientParams {
        public int amount;
    }
}
