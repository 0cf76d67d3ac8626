/*
 * Builds the learn-course-page-visited event. Two constructors fill the same fields: the longer
 * one also sets seat count, last enroll date and pass state, while the shorter leaves those at
 * Java defaults (false, 0, null). getParams turns the fields into the shared params map used for
 * Firebase, Facebook and WebEngage. getExtraBundle builds a separate five-key string bundle
 * straight from the fields.
 */
package com.dornerio.tbapp.analytics.analytics_events;

import android.os.Bundle;

import com.dornerio.tbapp.analytics.Analytics;
import com.dornerio.tbapp.prefs.MySharedPreferences;

import java.util.Date;
import java.util.HashMap;

public class LearnCoursePageVisitedEvent extends BaseAnalyticsEvent {

    /**
     * Fields are package-private and set only in the constructors; getParams reads them each time
     * it runs.
     */
    String screen;
    String productName;
    String productId;
    String productType;
    boolean isFree;
    boolean hasLimitedSeats;
    boolean hasExpiredPass;
    boolean hasActivePass;
    int productValue;
    int totalNoOfSeats;
    int productDuration;
    Date lastEnrollDate;
    Date liveLearnCourseEndDate;
    Date liveLearnCourseStartDate;
    String target;
    String targetId;
    String targetGroup;
    String targetGroupId;
    String superGroup;
    String superGroupId;

    public LearnCoursePageVisitedEvent(String productName, String productId, String productType,String screen, boolean isFree, boolean hasLimitedSeats,
                                       boolean hasExpiredPass, boolean hasActivePass, int productValue, int totalNoOfSeats,
                                       int productDuration, Date lastEnrollDate, Date liveLearnCourseStartDate, Date liveLearnCourseEndDate,
                                       String target, String targetId, String targetGroup, String targetGroupId, String superGroup, String superGroupId) {

        this.productName = productName;
        this.productId = productId;
        this.productType = productType;
        this.screen = screen;
        this.isFree = isFree;
        this.hasLimitedSeats = hasLimitedSeats;
        // Pass state is read from the stored preferences; the passed-in flags are not used.
        this.hasExpiredPass = MySharedPreferences.getTbPassMeta() == null ? false : !MySharedPreferences.getTbPassMeta().isUnderValidity();
        this.hasActivePass = MySharedPreferences.hasActiveTbPass();
        this.productValue = productValue;
        this.totalNoOfSeats = totalNoOfSeats;
        this.productDuration = productDuration;
        this.lastEnrollDate = lastEnrollDate;
        this.liveLearnCourseStartDate = liveLearnCourseStartDate;
        this.liveLearnCourseEndDate = liveLearnCourseEndDate;
        this.target = target;
        this.targetId = targetId;
        this.targetGroup = targetGroup;
        this.targetGroupId = targetGroupId;
        this.superGroup = superGroup;
        this.superGroupId = superGroupId;

    }

    /**
     * This shorter form sets no seat count, last enroll date or pass flags, so getParams later
     * sends hasLimitedSeats, hasExpiredPass and hasActivePass as false and totalNoOfSeats as 0,
     * and omits lastEnrollDate.
     */
    public LearnCoursePageVisitedEvent(String productName, String productId, String productType,String screen, boolean isFree,
                                       int productValue, int productDuration, Date liveLearnCourseStartDate, Date liveLearnCourseEndDate,
                                       String target, String targetId, String targetGroup, String targetGroupId, String superGroup, String superGroupId) {

        this.productName = productName;
        this.productId = productId;
        this.productType = productType;
        this.screen = screen;
        this.isFree = isFree;
        this.productValue = productValue;
        this.productDuration = productDuration;
        this.liveLearnCourseStartDate = liveLearnCourseStartDate;
        this.liveLearnCourseEndDate = liveLearnCourseEndDate;
        this.target = target;
        this.targetId = targetId;
        this.targetGroup = targetGroup;
        this.targetGroupId = targetGroupId;
        this.superGroup = superGroup;
        this.superGroupId = superGroupId;

    }

    @Override
    public Bundle getExtraBundle() {
        // The bundle is built from fields alone, independent of params, so it works before
        // getParams runs; null fields are stored as null strings in the Bundle.
        Bundle bundle = new Bundle();

        bundle.putString("productID", productId);
        bundle.putString("target", target);
        bundle.putString("productType", productType);
        bundle.putString("screen", screen);
        bundle.putString("productName", productName);

        return bundle;
    }


    @Override
    public String getEventName() {
        return "learn_course_page_visited";
    }

    @Override
    public HashMap<String, Object> getParamsForFirebase() {
        return getParams();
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

        // Each call replaces params with a new map, so the result reflects the fields at call
        // time.
        this.params = new HashMap<>();

        putIfPresent("productName", productName);
        putIfPresent("productID", productId);
        // Primitives box to non-null values, so productValue, isFree, hasLimitedSeats,
        // productDuration and the pass flags are always present, even when 0 or false.
        putIfPresent("productValue", productValue);
        putIfPresent("productType", productType);
        putIfPresent("isFree", isFree);
        putIfPresent("hasLimitedSeats", hasLimitedSeats);
        // Date values go into the map as Date objects; toBundle copies only String, Boolean and
        // Integer values, so dates are absent from the default bundle.
        putIfPresent("lastEnrollDate", lastEnrollDate);
        putIfPresent("productDuration", productDuration);
        putIfPresent("screen", screen);
        putIfPresent("hasExpiredPass", hasExpiredPass);
        putIfPresent("hasActivePass", hasActivePass);
        putIfPresent("isLoggedIn", true);
        // productType must be non-null here. Seat and live-date keys are added for every product
        // type except SelfPaced, compared ignoring case, so "selfpaced" also skips them.
        if(!productType.equalsIgnoreCase("SelfPaced")) {
            putIfPresent("totalNoOfSeats", totalNoOfSeats);
            putIfPresent("liveLearnCourseStartDate", liveLearnCourseStartDate);
            putIfPresent("liveLearnCourseEndDate", liveLearnCourseEndDate);
        }
        putIfPresent("target", target);
        putIfPresent("targetID", targetId);
        putIfPresent("targetGroup", targetGroup);
        putIfPresent("targetGroupID", targetGroupId);
        putIfPresent("superGroup", superGroup);
        putIfPresent("superGroupID", superGroupId);

        return this.params;
    }


    @Override
    public boolean isEnabledFor(Analytics.ServicesName services) {
        // Six services return true; any other falls through to false.
        switch (services) {
            case WEB_ENGAGE:
            case BRANCH:
            case MIX_PANEL:
            case FB:
            case INTERCOM:
            case FIREBASE:
                return true;
        }
        return false;
    }
}
