/*
 * Sends a test-series-visited event from a CourseViewAttributes. getParams fills the params map
 * from its getters for Facebook and WebEngage. getExtraBundle reads the same getters directly, so
 * unlike the enrolled event it needs no earlier getParams call.
 */
package com.dornerio.tbapp.analytics.analytics_events;

import android.os.Bundle;

import com.dornerio.tbapp.analytics.Analytics;

import analytics.payment.CourseViewAttributes;

import java.util.HashMap;

public class TestSeriesVisitedEvent extends BaseAnalyticsEvent {

    CourseViewAttributes productData;

    public TestSeriesVisitedEvent(CourseViewAttributes productData){
        this.productData = productData;
    }


    @Override
    public String getEventName() {
        return "test_series_visited";
    }

    @Override
    public Bundle toBundle() {
        return super.toBundle();
    }

    /**
     * The four values match the getParams ones for productID, target, screen and productName,
     * since both read the same getters; null values are stored as null.
     */
    public Bundle getExtraBundle() {
        Bundle bundle = new Bundle();

        bundle.putString("productID",productData.getSubject());
        bundle.putString("target",productData.getSource());
        bundle.putString("screen",productData.getTeacher());
        bundle.putString("productName",productData.getTitle());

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
        // A new map per call; productData must be non-null.
        this.params = new HashMap<>();

        // Each key is filled from the getter on its own line, not from a getter with a matching
        // name: productID holds getSubject(), screen holds getTeacher(), and isVerified() feeds
        // both isThirdParty and hasExpiredPass. Changing one key's source means editing its line
        // here and, for the four bundle keys, in getExtraBundle too.
        putIfPresent("productName",productData.getTitle());
        putIfPresent("productID",productData.getSubject());
        putIfPresent("productPrimaryExam",productData.getChapter());
        putIfPresent("productPrimaryExamCategory",productData.getTopic());
        putIfPresent("numberOfTests",productData.getPosition());
        putIfPresent("isThirdParty",productData.isVerified());
        putIfPresent("thirdPartyName",productData.getBatch());
        putIfPresent("hasActiveCoursePass",productData.isLive());
        putIfPresent("hasExpiredCoursePass",productData.isFree());
        putIfPresent("screen",productData.getTeacher());
        putIfPresent("module",productData.getCourseId());
        putIfPresent("hasActivePass",productData.isAvailable());
        putIfPresent("hasExpiredPass",productData.isVerified());
        putIfPresent("isFree",productData.isCompleted());
        putIfPresent("productExpiry",productData.getEndDate());
        putIfPresent("productStartDate",productData.getStartDate());
        putIfPresent("isInPass",productData.isLocked());
        putIfPresent("isLoggedIn",productData.isEnabled());
        putIfPresent("target",productData.getSource());
        putIfPresent("targetID",productData.getMedium());
        putIfPresent("targetGroup",productData.getLanguage());
        putIfPresent("targetGroupID",productData.getQuality());
        putIfPresent("superGroup",productData.getDuration());
        putIfPresent("superGroupID",productData.getSessionId());



        return this.params;
    }

    @Override
    public boolean isEnabledFor(Analytics.ServicesName services) {
        // The same five services as the enrolled event return true; any other returns false.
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
