package com.dornerio.tbapp.models.vault;

import com.dornerio.tbapp.models.bralara.goalpage.AlnoLia;
import com.dornerio.tbapp.models.course.CoursePass;
import com.dornerio.tbapp.models.course.CourseResponse;
import com.dornerio.tbapp.models.passes.TBPass;
import com.dornerio.tbapp.models.testSeriesSections.models.TestSeries;

/**
 * The order a payment is made for: the transaction, its amount (in the smallest unit), currency
 * and description, and the one product bought (a pass, a course, a course pass, a test series or
 * a subscription).
 */
public class RazorpayObject {
    public String transId;
    public double amount;
    public String currency;
    public String description;
    public boolean isOnOffer;
    public TBPass tbPass;
    public CourseResponse courseResponse;
    public CoursePass coursePass;
    public TestSeries testSeries;
    public AlnoLia alnoLia;
}
