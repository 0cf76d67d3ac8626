/*
 * Reports interest in a test series by reading each value from one TestSeriesInfo at the time of
 * each call, rather than copying the values in the constructor. getParams builds the map shared by
 * Facebook and WebEngage, and getExtraBundle sends a few strings. Both substitute the series name
 * into the screen text.
 */
package com.dornerio.tbapp.analytics.analytics_events;

import android.os.Bundle;

import com.dornerio.tbapp.analytics.Analytics;

import analytics.payment.TestSeriesInfo;

import java.util.HashMap;

public class InterestedInTestSeriesEvent extends BaseAnalyticsEvent {
    /**
     * Must not be null, because every method dereferences it.
     */
    TestSeriesInfo testSeries;

    public InterestedInTestSeriesEvent(TestSeriesInfo testSeries) {
        this.testSeries = testSeries;
    }

    @Override
    public Bundle toBundle() {
        return super.toBundle();
    }

    @Override
    public Bundle getExtraBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("productID", this.testSeries.getProductId());
        bundle.putString("target", this.testSeries.getTarget());
        // getScreen must not return null. Each "{testSeriesName}" placeholder is replaced with the
        // product name, so a screen of "Details {testSeriesName}" for a series named "Mock Set"
        // becomes "Details Mock Set". If the product name is null, replace throws
        // NullPointerException.
        bundle.putString("screen", this.testSeries.getScreen().replace("{testSeriesName}", this.testSeries.getProductName()));
        bundle.putString("clickText", this.testSeries.getClickText());
        bundle.putString("productName", this.testSeries.getProductName());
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
        // A new map on each call keeps entries from an earlier call from carrying over.
        params = new HashMap();
        putIfPresent("productName", testSeries.getProductName());
        putIfPresent("productID", testSeries.getProductId());
        putIfPresent("productCost", testSeries.getProductCost());
        putIfPresent("numberOfTests", testSeries.getNumberOfTests());
        putIfPresent("isThirdParty", testSeries.isThirdParty());
        putIfPresent("thirdPartyName", testSeries.getThirdPartyName());
        putIfPresent("hasActiveCoursePass", testSeries.getHasActiveCoursePass());
        putIfPresent("hasExpiredCoursePass", testSeries.getHasExpiredCoursePass());
        putIfPresent("isLoggedIn", testSeries.isLoggedIn());
        // Uses the same substitution as the bundle, so both paths report the same screen.
        putIfPresent("screen", testSeries.getScreen().replace("{testSeriesName}", this.testSeries.getProductName()));
        putIfPresent("module", testSeries.getModule());
        putIfPresent("hasActivePass", testSeries.getHasActivePass());
        putIfPresent("hasExpiredPass", testSeries.getHasExpiredPass());
        putIfPresent("isFree", testSeries.isFree());
        putIfPresent("course", testSeries.getCourse());
        putIfPresent("target", testSeries.getTarget());
        putIfPresent("targetID", testSeries.getTargetId());
        putIfPresent("targetGroup", testSeries.getTargetGroup());
        putIfPresent("targetGroupID", testSeries.getTargetGroupId());
        putIfPresent("superGroup", testSeries.getSuperGroup());
        putIfPresent("superGroupID", testSeries.getSuperGroupId());
        return params;
    }

    @Override
    public boolean isEnabledFor(Analytics.ServicesName servicesName) {
        // Enabled for WebEngage, Firebase, Facebook, Branch and Mixpanel; Intercom and any other
        // service get false.
        switch (servicesName) {
            case WEB_ENGAGE: return true;
            case FIREBASE: return true;
            case FB: return true;
            case BRANCH: return true;
            case MIX_PANEL: return true;
            case INTERCOM: return false;
            default: return false;
        }
    }

    @Override
    public String getEventName() {
        return "interested_in_test_series";
    }
}
