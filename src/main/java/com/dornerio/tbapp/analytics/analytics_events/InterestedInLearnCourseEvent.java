/*
 * Captures interest in a learn course. The constructor copies the product, schedule and target
 * fields, takes pass status from MySharedPreferences at that moment, and pulls the third-party,
 * click, module, offer and demo details from a LearnCourseDetails. getParams turns these into one
 * map that Firebase, Facebook and WebEngage all receive, while getExtraBundle carries a short
 * subset of strings. Seat and live schedule fields are sent only for product types other than
 * SelfPaced.
 */
package com.dornerio.tbapp.analytics.analytics_events;

import android.os.Bundle;

import com.dornerio.tbapp.analytics.Analytics;
import com.dornerio.tbapp.prefs.MySharedPreferences;

import java.util.Date;
import java.util.HashMap;

public class InterestedInLearnCourseEvent extends BaseAnalyticsEvent {
    String productName;
    String productId;
    String screen;
    String productType;
    boolean isFree;
    boolean hasLimitedSeats;
    boolean hasExpiredPass;
    boolean hasActivePass;
    int productCost;
    int productValue;
    int totalNoOfSeats;
    int productDuration;
    Date lastEnrollDate;
    Date liveLearnCourseStartDate;
    Date liveLearnCourseEndDate;
    String target;
    String targetId;
    String targetGroup;
    String targetGroupId;
    String superGroup;
    String superGroupId;
    String thirdPartyName;
    String clickText;
    String module;
    boolean isThirdParty;
    boolean onOffer;
    boolean hasViewedDemo;

    /**
     * courseInfo must not be null, because its getters are called directly at the end. Price and
     * seat arguments land in differently named fields: amount becomes productCost, courseBasePrice
     * becomes productValue, seatsPerStudent becomes totalNoOfSeats and openDays becomes
     * productDuration.
     */
    public InterestedInLearnCourseEvent(String productName, String productId, String productType, String screen, boolean isFree, boolean hasLimitedSeats, boolean hasExpiredPass, boolean hasActivePass, int amount, int courseBasePrice, int seatsPerStudent, int openDays, Date lastEnrollDate, Date startDate, Date endDate, String target, String targetId, String targetGroup, String targetGroupId, String superGroup, String superGroupId, LearnCourseDetails courseInfo) {
        this.productName = productName;
        this.productId = productId;
        this.productType = productType;
        this.screen = screen;
        this.isFree = isFree;
        this.hasLimitedSeats = hasLimitedSeats;
        // Pass flags come from stored preferences at construction time, not at send time: expired
        // means pass meta exists but isUnderValidity is false, and with no meta the flag is false.
        this.hasExpiredPass = MySharedPreferences.getTbPassMeta() != null && (!MySharedPreferences.getTbPassMeta().isUnderValidity());
        // The active flag uses MySharedPreferences.hasActiveTbPass rather than the pass meta check
        // used for the expired flag.
        this.hasActivePass = MySharedPreferences.hasActiveTbPass();
        this.productCost = amount;
        this.productValue = courseBasePrice;
        this.totalNoOfSeats = seatsPerStudent;
        this.productDuration = openDays;
        this.lastEnrollDate = lastEnrollDate;
        this.liveLearnCourseStartDate = startDate;
        this.liveLearnCourseEndDate = endDate;
        this.target = target;
        this.targetId = targetId;
        this.targetGroup = targetGroup;
        this.targetGroupId = targetGroupId;
        this.superGroup = superGroup;
        this.superGroupId = superGroupId;
        thirdPartyName = courseInfo.getThirdPartyName();
        clickText = courseInfo.getClickText();
        module = courseInfo.getModule();
        isThirdParty = courseInfo.isThirdParty();
        onOffer = courseInfo.isOnOffer();
        hasViewedDemo = courseInfo.getHasViewedDemo();
    }

    @Override
    public Bundle getExtraBundle() {
        // Only six string fields go into the extra bundle; numbers, dates and flags appear only in
        // the params map.
        Bundle bundle = new Bundle();
        bundle.putString("productID", this.productId);
        bundle.putString("target", this.target);
        bundle.putString("screen", this.screen);
        bundle.putString("clickText", this.clickText);
        bundle.putString("productType", this.productType);
        bundle.putString("productName", this.productName);
        return bundle;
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
        // A new map on each call keeps entries from an earlier call from carrying over.
        params = new HashMap();
        putIfPresent("productName", this.productName);
        putIfPresent("productID", this.productId);
        putIfPresent("productCost", this.productCost);
        putIfPresent("productValue", this.productValue);
        putIfPresent("productType", this.productType);
        putIfPresent("isFree", this.isFree);
        putIfPresent("hasLimitedSeats", this.hasLimitedSeats);
        putIfPresent("lastEnrollDate", this.lastEnrollDate);
        putIfPresent("productDuration", this.productDuration);
        putIfPresent("screen", this.screen);
        putIfPresent("hasExpiredPass", this.hasExpiredPass);
        putIfPresent("hasActivePass", this.hasActivePass);
        putIfPresent("thirdPartyName", this.thirdPartyName);
        putIfPresent("clickText", this.clickText);
        putIfPresent("module", this.module);
        putIfPresent("isThirdParty", this.isThirdParty);
        putIfPresent("onOffer", this.onOffer);
        putIfPresent("hasViewedDemo", this.hasViewedDemo);
        // isLoggedIn is reported as true for every instance of this event.
        putIfPresent("isLoggedIn", true);
        // productType must not be null here, or equalsIgnoreCase throws NullPointerException. The
        // check ignores case, so "selfpaced" or "SELFPACED" also leaves out the seat count and the
        // start and end dates.
        if (!this.productType.equalsIgnoreCase("SelfPaced")) {
            putIfPresent ("totalNoOfSeats", this.totalNoOfSeats);
            putIfPresent ("liveLearnCourseStartDate", this.liveLearnCourseStartDate);
            putIfPresent ("liveLearnCourseEndDate", this.liveLearnCourseEndDate);
        }
        // Target hierarchy keys use an upper-case ID suffix; for example, targetId is sent under
        // targetID.
        putIfPresent("target", this.target);
        putIfPresent("targetID", this.targetId);
        putIfPresent("targetGroup", this.targetGroup);
        putIfPresent("targetGroupID", this.targetGroupId);
        putIfPresent("superGroup", this.superGroup);
        putIfPresent("superGroupID", this.superGroupId);
        return params;
    }

    @Override
    public boolean isEnabledFor(Analytics.ServicesName servicesName) {
        // Every named service, Intercom included, gets true; only a service outside these six
        // falls to the default and gets false.
        switch (servicesName) {
            case WEB_ENGAGE: return true;
            case FIREBASE: return true;
            case FB: return true;
            case BRANCH: return true;
            case MIX_PANEL: return true;
            case INTERCOM: return true;
            default: return false;
        }
    }

    @Override
    public String getEventName() {
        return "interested_in_learn_course";
    }
}
