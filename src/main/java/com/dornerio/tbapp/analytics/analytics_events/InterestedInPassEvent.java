/*
 * Captures interest in buying one pass, built from one of three pass models: TBPass, CoursePass or
 * GroupPass. Each constructor copies the pass title, id, duration, payment method, module and
 * click text, then reads login, mobile verification, pass meta and global pass status from
 * MySharedPreferences at that moment. getParams flattens the fields into one map shared by
 * Facebook and WebEngage, and getExtraBundle carries a short subset for the bundle.
 */
package com.dornerio.tbapp.analytics.analytics_events;

import android.os.Bundle;
import android.text.TextUtils;

import com.dornerio.tbapp.analytics.Analytics;
import com.dornerio.tbapp.models.course.CoursePass;
import com.dornerio.tbapp.models.passes.PassesEventAttributes;
import com.dornerio.tbapp.models.passes.TBPass;
import com.dornerio.tbapp.models.tbpass.GroupPass;
import com.dornerio.tbapp.prefs.MySharedPreferences;

import java.util.Date;
import java.util.HashMap;

public class InterestedInPassEvent extends BaseAnalyticsEvent {
    public String productName;
    public String productId;
    public boolean hasExpiredPass;
    public boolean hasActivePass;
    public boolean isLoggedIn;
    public boolean isMobileVerified;
    public String screen;
    public String paymentMethod;
    public String productCategory;
    public boolean inGroup;
    public boolean fromPassPopup;
    /**
     * quantity and inGroup come straight from the caller and are sent unchanged.
     */
    public int quantity;
    public int productValue;
    public int productDuration;
    /**
     * hoursLeft is 0 when no pass meta is stored, and getParams sends it only when a pass is
     * active or expired.
     */
    public int hoursLeft;
    public String module;
    public boolean isOnOffer;
    public String clickText;
    public String couponCode;
    public boolean hasActiveCoursePass;
    public boolean hasExpiredCoursePass;

    /**
     * pass must not be null, because its fields are read directly. amount becomes productValue,
     * and productCategory is set to the global pass value from PassesEventAttributes in all three
     * constructors, whatever kind of pass is passed in.
     */
    public InterestedInPassEvent(TBPass pass, boolean fromPassPopup, int quantity, int amount, boolean inGroup) {
        this.productName = pass.title;
        this.productId = pass._id;
        this.fromPassPopup = fromPassPopup;
        this.quantity = quantity;
        this.productValue = amount;
        this.productDuration = pass.durationInDays;
        // A user counts as logged in when the stored user id is neither null nor empty.
        this.isLoggedIn = !TextUtils.isEmpty(MySharedPreferences.getUserId());
        this.isMobileVerified = MySharedPreferences.isMobileVerified();
        // Both flags need stored pass meta, and with meta present they split on isUnderValidity.
        // With no meta, both flags are false.
        this.hasExpiredPass = MySharedPreferences.getTbPassMeta() != null && (!MySharedPreferences.getTbPassMeta().isUnderValidity());
        this.hasActivePass = MySharedPreferences.getTbPassMeta() != null && MySharedPreferences.getTbPassMeta().isUnderValidity();
        this.hoursLeft = MySharedPreferences.getTbPassMeta() != null ? MySharedPreferences.getTbPassMeta().getHoursLeft() : 0;
        // getFirebaseIdentifier must not return null, because equals is called on it. When it is
        // "Pass Popup", the session id is used as the screen instead; any other identifier is used
        // as is.
        this.screen = Analytics.getFirebaseIdentifier().equals("Pass Popup") ? Analytics.getFirebaseSessionId() : Analytics.getFirebaseIdentifier();
        this.paymentMethod = pass.getPaymentMethod();
        this.inGroup = inGroup;
        this.productCategory = PassesEventAttributes.Companion.getGLOBAL_PASS();
        this.module = pass.module;
        // Missing offer metadata counts as no offer.
        this.isOnOffer = pass.testPassOffersMetadata != null ? pass.testPassOffersMetadata.isOfferAvailable() : false;
        this.clickText = pass.clickText;
        this.couponCode = pass.couponCode;
        // Course pass flags are judged against the current time. A stored global pass that has
        // expired by now sets the expired flag, one not yet expired sets the active flag, and no
        // global pass leaves both false.
        this.hasExpiredCoursePass = (null != MySharedPreferences.globalPass) && MySharedPreferences.globalPass.expired(new Date());
        this.hasActiveCoursePass = (null != MySharedPreferences.globalPass) && !MySharedPreferences.globalPass.expired(new Date());

    }

    @Override
    public Bundle getExtraBundle() {
        // Only the id, amount, screen, click text and name go into the extra bundle, and amount is
        // the only int among them.
        Bundle bundle = new Bundle();
        bundle.putString("productID", this.productId);
        bundle.putInt("amount", this.productValue);
        bundle.putString("screen", this.screen);
        bundle.putString("clickText", this.clickText);
        bundle.putString("productName", this.productName);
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
        putIfPresent("productName", productName);
        putIfPresent("productID", productId);
        putIfPresent("productValue", productValue);
        putIfPresent("productDuration", productDuration);
        putIfPresent("hasExpiredPass", hasExpiredPass);
        putIfPresent("hasActivePass", hasActivePass);
        putIfPresent("isLoggedIn", isLoggedIn);
        putIfPresent("isMobileVerified", isMobileVerified);
        // Worked case: with no stored pass meta both flags are false, so hoursLeft is left out
        // entirely instead of being reported as zero hours.
        if (hasActivePass || hasExpiredPass) {
            putIfPresent("hoursLeft", hoursLeft);
        }
        putIfPresent("screen", screen);
        putIfPresent("inGroup", inGroup);
        putIfPresent("quantity", quantity);
        putIfPresent("fromPassPopup", fromPassPopup);
        putIfPresent("paymentMethod", paymentMethod);
        putIfPresent("productCategory", productCategory);
        putIfPresent("module", module);
        putIfPresent("isOnOffer", isOnOffer);
        putIfPresent("clickText", clickText);
        putIfPresent("couponCode", couponCode);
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
        return "interested_in_pass";
    }

    /**
     * Follows the same steps as the TBPass constructor, reading values through CoursePass getters.
     * Offer status comes from the course pass offer metadata and is false when that metadata is
     * null.
     */
    public InterestedInPassEvent(CoursePass pass, boolean fromPassPopup, int quantity, int amount, boolean inGroup) {
        this.productName = pass.getTitle();
        this.productId = pass.getPassId();
        this.fromPassPopup = fromPassPopup;
        this.quantity = quantity;
        this.productValue = amount;
        this.productDuration = pass.getDurationInDays();
        this.isLoggedIn = !TextUtils.isEmpty(MySharedPreferences.getUserId());
        this.isMobileVerified = MySharedPreferences.isMobileVerified();
        this.hasExpiredPass = MySharedPreferences.getTbPassMeta() != null && (!MySharedPreferences.getTbPassMeta().isUnderValidity());
        this.hasActivePass = MySharedPreferences.getTbPassMeta() != null && MySharedPreferences.getTbPassMeta().isUnderValidity();
        this.hoursLeft = MySharedPreferences.getTbPassMeta() != null ? MySharedPreferences.getTbPassMeta().getHoursLeft() : 0;
        this.screen = Analytics.getFirebaseIdentifier().equals("Pass Popup") ? Analytics.getFirebaseSessionId() : Analytics.getFirebaseIdentifier();
        this.paymentMethod = pass.getPaymentMethod();
        this.inGroup = inGroup;
        this.productCategory = PassesEventAttributes.Companion.getGLOBAL_PASS();
        this.module = pass.getModule();
        this.isOnOffer = pass.getCoursePassOffersMetadata() != null ? pass.getCoursePassOffersMetadata().isOfferAvailable() : false;
        this.clickText = pass.getClickText();
        this.couponCode = pass.getCouponCode();
        this.hasExpiredCoursePass = (null != MySharedPreferences.globalPass) && MySharedPreferences.globalPass.expired(new Date());
        this.hasActiveCoursePass = (null != MySharedPreferences.globalPass) && !MySharedPreferences.globalPass.expired(new Date());
    }

    /**
     * Unlike the other two constructors, this one takes the screen from the caller instead of the
     * Firebase identifier, fixes isOnOffer to false and sets couponCode to an empty string rather
     * than reading it from the pass.
     */
    public InterestedInPassEvent(String screen, GroupPass pass, boolean fromPassPopup, int quantity, int amount, boolean inGroup) {
        this.productName = pass.getTitle();
        this.productId = pass.getId();
        this.fromPassPopup = fromPassPopup;
        this.quantity = quantity;
        this.productValue = amount;
        this.productDuration = pass.getDurationInDay();
        this.isLoggedIn = !TextUtils.isEmpty(MySharedPreferences.getUserId());
        this.isMobileVerified = MySharedPreferences.isMobileVerified();
        this.hasExpiredPass = MySharedPreferences.getTbPassMeta() != null && (!MySharedPreferences.getTbPassMeta().isUnderValidity());
        this.hasActivePass = MySharedPreferences.getTbPassMeta() != null && MySharedPreferences.getTbPassMeta().isUnderValidity();
        this.hoursLeft = MySharedPreferences.getTbPassMeta() != null ? MySharedPreferences.getTbPassMeta().getHoursLeft() : 0;
        this.screen = screen;
        this.paymentMethod = pass.getPaymentMethod();
        this.inGroup = inGroup;
        this.productCategory = PassesEventAttributes.Companion.getGLOBAL_PASS();
        this.module = pass.getModule();
        this.isOnOffer = false;
        this.clickText = pass.getClickText();
        this.couponCode = "";
        this.hasExpiredCoursePass = (null != MySharedPreferences.globalPass) && MySharedPreferences.globalPass.expired(new Date());
        this.hasActiveCoursePass = (null != MySharedPreferences.globalPass) && !MySharedPreferences.globalPass.expired(new Date());
    }
}
