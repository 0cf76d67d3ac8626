package com.dornerio.tbapp.analytics.analytics_events;

public class LearnCourseDetails {

    private String buttonText = "";
    private String purchaseSource = "";
    private String hasViewedDemo = "";
    private String isOffer = "";
    private String isCouponApplied = "";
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

    public String getHasViewedDemo() {
        return hasViewedDemo;
    }

    public void setHasViewedDemo(String hasViewedDemo) {
        this.hasViewedDemo = hasViewedDemo;
    }

    public String getIsOffer() {
        return isOffer;
    }

    public void setIsOffer(String isOffer) {
        this.isOffer = isOffer;
    }

    public String getIsCouponApplied() {
        return isCouponApplied;
    }

    public void setIsCouponApplied(String isCouponApplied) {
        this.isCouponApplied = isCouponApplied;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

}
