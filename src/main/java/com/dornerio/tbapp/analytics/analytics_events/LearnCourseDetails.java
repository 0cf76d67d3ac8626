/*
 * Holds mutable details of a course action for analytics: button and click text, purchase source,
 * module, coupon code, third-party name, and flags for demo viewed, offer, coupon applied and
 * third party. Each field is read and written only through its own getter and setter. The static
 * getDefaultSource gives the current screen's name to callers that have no source of their own.
 */
package com.dornerio.tbapp.analytics.analytics_events;

public class LearnCourseDetails {

    /**
     * The String fields start as "", so their getters return "" rather than null until a setter
     * runs. A setter still stores whatever it is given, null included.
     */
    private String buttonText = "";
    private String purchaseSource = "";
    /**
     * The boolean fields start as false.
     */
    private boolean hasViewedDemo;
    private boolean isOffer;
    private boolean isCouponApplied;
    private String couponCode = "";

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getPurchaseSource() {
        return purchaseSource;
    }

    public void setPurchaseSource(String purchaseSource) {
        this.purchaseSource = purchaseSource;
    }

    public boolean getHasViewedDemo() {
        return hasViewedDemo;
    }

    public void setHasViewedDemo(boolean hasViewedDemo) {
        this.hasViewedDemo = hasViewedDemo;
    }

    public boolean getIsOffer() {
        return isOffer;
    }

    public void setIsOffer(boolean isOffer) {
        this.isOffer = isOffer;
    }

    public boolean getIsCouponApplied() {
        return isCouponApplied;
    }

    public void setIsCouponApplied(boolean isCouponApplied) {
        this.isCouponApplied = isCouponApplied;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    /**
     * These fields are declared after the first accessors, but Java still sets them to "" or false
     * when the object is built, before any getter can run.
     */
    private String thirdPartyName = "";
    private String clickText = "";
    private String module = "";
    private boolean isThirdParty;

    /** Same flag as getIsOffer, under the name the interest event reads. */
    public boolean isOnOffer() {
        return isOffer;
    }

    public String getThirdPartyName() {
        return thirdPartyName;
    }

    public void setThirdPartyName(String thirdPartyName) {
        this.thirdPartyName = thirdPartyName;
    }

    public String getClickText() {
        return clickText;
    }

    public void setClickText(String clickText) {
        this.clickText = clickText;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public boolean isThirdParty() {
        return isThirdParty;
    }

    /**
     * This setter writes the field that isThirdParty() reads.
     */
    public void setThirdParty(boolean isThirdParty) {
        this.isThirdParty = isThirdParty;
    }

    /** A purchase with no other source is credited to the screen it started on. */
    public static String getDefaultSource() {
        // The screen name is read anew on each call, not cached. It is never copied into
        // purchaseSource, which stays "" unless setPurchaseSource is called.
        return com.dornerio.tbapp.analytics.Analytics.getCurrentScreenName();
    }
}
