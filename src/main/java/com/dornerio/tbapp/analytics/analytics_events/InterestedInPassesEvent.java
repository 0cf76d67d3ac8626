/*
 * Captures interest in the passes listing as a whole rather than in one pass. The constructor
 * reads login, mobile verification and pass meta from MySharedPreferences, and takes the category,
 * module, click text, offer flag and course pass flags from a PassesEventAttributes. getParams
 * builds one map for Facebook and WebEngage, and getExtraBundle sends only the screen and click
 * text.
 */
package com.dornerio.tbapp.analytics.analytics_events;

import android.os.Bundle;
import android.text.TextUtils;

import com.dornerio.tbapp.analytics.Analytics;
import com.dornerio.tbapp.models.passes.PassesEventAttributes;
import com.dornerio.tbapp.prefs.MySharedPreferences;

import java.util.HashMap;

public class InterestedInPassesEvent extends BaseAnalyticsEvent {
    public boolean isLoggedIn;
    public boolean isMobileVerified;
    public boolean hasExpiredPass;
    public boolean hasActivePass;
    public String screen;
    public String productCategory;
    public boolean inGroup;
    public int hoursLeft;
    public String module;
    public String clickText;
    public boolean isOnOffer;
    public boolean hasActiveCoursePass;
    public boolean hasExpiredCoursePass;

    /**
     * passesEventAttributes must not be null. Unlike InterestedInPassEvent, course pass status is
     * taken from the attributes as given rather than checked against the stored global pass and
     * the current time.
     */
    public InterestedInPassesEvent(boolean inGroup, PassesEventAttributes passesEventAttributes) {
        this.isLoggedIn = !TextUtils.isEmpty(MySharedPreferences.getUserId());
        this.isMobileVerified = MySharedPreferences.isMobileVerified();
        // Both pass flags need stored pass meta and split on isUnderValidity; with no meta, both
        // are false.
        this.hasExpiredPass = MySharedPreferences.getTbPassMeta() != null && (!MySharedPreferences.getTbPassMeta().isUnderValidity());
        this.hasActivePass = MySharedPreferences.getTbPassMeta() != null && MySharedPreferences.getTbPassMeta().isUnderValidity();
        this.hoursLeft = MySharedPreferences.getTbPassMeta() != null ? MySharedPreferences.getTbPassMeta().getHoursLeft() : 0;
        // screen is the Firebase identifier as is, with no Pass Popup substitution.
        this.screen = Analytics.getFirebaseIdentifier();
        this.inGroup = inGroup;
        this.productCategory = passesEventAttributes.getProductCategory();
        this.module = passesEventAttributes.getModule();
        this.clickText = passesEventAttributes.getClickText();
        this.isOnOffer = passesEventAttributes.isOnOffer();
        this.hasActiveCoursePass = passesEventAttributes.getHasActiveCoursePass();
        this.hasExpiredCoursePass = passesEventAttributes.getHasExpiredCoursePass();
    }

    @Override
    public Bundle toBundle() {
        return super.toBundle();
    }

    @Override
    public Bundle getExtraBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("screen",this.screen);
        bundle.putString("clickText",this.clickText);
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
        putIfPresent("hasExpiredPass", hasExpiredPass);
        putIfPresent("hasActivePass", hasActivePass);
        putIfPresent("isLoggedIn", isLoggedIn);
        putIfPresent("isMobileVerified", isMobileVerified);
        // hoursLeft is sent only when pass meta was stored at construction; otherwise it would be
        // the default 0.
        if (hasActivePass || hasExpiredPass) {
            putIfPresent("hoursLeft", hoursLeft);
        }
        putIfPresent("screen", screen);
        putIfPresent("inGroup", inGroup);
        putIfPresent("productCategory", productCategory);
        putIfPresent("module", module);
        putIfPresent("clickText", clickText);
        putIfPresent("isOnOffer", isOnOffer);
        putIfPresent("hasActiveCoursePass", hasActiveCoursePass);
        putIfPresent("hasExpiredCoursePass", hasExpiredCoursePass);

        return params;
    }

    @Override
    public boolean isEnabledFor(Analytics.ServicesName servicesName) {
        // Enabled for WebEngage, Firebase, Facebook, Branch and Mixpanel; Intercom and any other
        // service get false.
        switch (servicesName) {
            case WEB_ENGAGE : return true;
            case FIREBASE : return true;
            case FB : return true;
            case BRANCH : return true;
            case MIX_PANEL : return true;
            case INTERCOM : return false;
            default: return false;
        }
    }

    @Override
    public String getEventName() {
        return "interested_in_passes";
    }
}
