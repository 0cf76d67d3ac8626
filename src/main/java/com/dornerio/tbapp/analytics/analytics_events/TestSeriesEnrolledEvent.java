/*
 * Sends a test-series-enrolled event from a CourseProductInfo. getParams copies its values into
 * the shared params map, which serves Facebook and WebEngage. getExtraBundle reads four of those
 * keys back out of that map, so getParams must run before getExtraBundle on an event; until then
 * params is null.
 */
package com.dornerio.tbapp.analytics.analytics_events;

import android.os.Bundle;

import com.dornerio.tbapp.analytics.Analytics;

import analytics.payment.CourseProductInfo;

import java.util.HashMap;

public class TestSeriesEnrolledEvent extends BaseAnalyticsEvent {

    /**
     * Held by reference and read at each getParams call, so later changes to it show up in the
     * next map.
     */
    CourseProductInfo productData;



    public TestSeriesEnrolledEvent(CourseProductInfo productData){


        this.productData = productData;


    }


    @Override
    public String getEventName() {
        return "test_series_enrolled";
    }

    @Override
    public Bundle toBundle() {
        return super.toBundle();
    }

    @Override
    public Bundle getExtraBundle() {
        // Only keys present in params are copied, as strings through toString, so a value that
        // putIfPresent skipped is simply missing here.
        Bundle bundle = new Bundle();

        if(this.params.get("productID") != null)
            bundle.putString("productID",this.params.get("productID").toString());
        if(this.params.get("target") != null)
            bundle.putString("target",this.params.get("target").toString());
        if(this.params.get("screen") != null)
            bundle.putString("screen",this.params.get("screen").toString());
        if(this.params.get("productName") != null)
            bundle.putString("productName",this.params.get("productName").toString());

        return bundle;
    }
    @Override
    public HashMap<String, Object> getParamsForFacebook() {
        return getParams();
    }

    @Override
    public HashMap<String, Object> getParamsForWebEngage() {
        return getParams();
    }


    @Override
    public HashMap getParams() {
        // Each call replaces params, so getExtraBundle sees the map from the latest getParams
        // call.
        this.params = new HashMap<>();

        // productData must be non-null; each value passes through putIfPresent, so nulls and empty
        // strings are dropped.
        putIfPresent("productName", productData.getProductName());
        putIfPresent("productID", productData.getProductId());
        putIfPresent("productCost", productData.getProductCost());
        putIfPresent("productPrimaryExam", productData.getProductPrimaryExam());
        putIfPresent("productPrimaryExamCategory", productData.getProductPrimaryExamCategory());
        putIfPresent("hasActiveCoursePass", productData.getHasActiveCoursePass());
        putIfPresent("hasExpiredCoursePass", productData.getHasExpiredCoursePass());
        putIfPresent("screen", productData.getScreen());
        putIfPresent("module", productData.getModule());
        putIfPresent("hasActivePass", productData.getHasActivePass());
        putIfPresent("hasExpiredPass", productData.getHasExpiredPass());
        putIfPresent("isFree",productData.isFree());
        putIfPresent("target", productData.getTarget());
        putIfPresent("targetID", productData.getTargetId());
        putIfPresent("targetGroup", productData.getTargetGroup());
        putIfPresent("targetGroupID", productData.getTargetGroupId());
        putIfPresent("superGroup", productData.getSuperGroup());
        putIfPresent("superGroupID", productData.getSuperGroupId());


        return this.params;
    }

    @Override
    public boolean isEnabledFor(Analytics.ServicesName services) {
        // Five services return true; Intercom and any other unlisted service return false.
        switch (services) {
            case WEB_ENGAGE:
            case BRANCH:
            case MIX_PANEL:
            case FB:
            case FIREBASE:
                return true;
        }
        return false;
    }
}
