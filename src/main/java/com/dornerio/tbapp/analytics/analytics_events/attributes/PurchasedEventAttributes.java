/*
 * Mutable holder of one purchase's analytics values, written through setters and read back through
 * getters with no checks or conversion. Each String field starts as an empty string, finalAmount
 * as 0.0 and paymentEventAttributes as null, so an unset value reads back as one of these.
 */
package com.dornerio.tbapp.analytics.analytics_events.attributes;

/**
 * A completed purchase. isEcard is another name for ecard.
 */
public class PurchasedEventAttributes {

    private String transID = "";
    private String productName = "";
    private String productID = "";
    /**
     * A primitive double, so it can never be null and reads 0.0 when no amount was set; a zero
     * amount and a missing one look the same.
     */
    private double finalAmount;
    private String ecard = "";
    private String coupon = "";
    private String currency = "";
    private String screen = "";
    private String productCategory = "";
    private String productType = "";
    private String paymentCategory = "";
    /**
     * The only object field with no default: it stays null until setPaymentEventAttributes is
     * called, so readers must allow for null.
     */
    private PaymentEventAttributes paymentEventAttributes;
    private String paymentType = "";
    private String tabName = "";

    public String getTransID() {
        return transID;
    }

    /**
     * Stores whatever is passed, null included; the empty-string default holds only until a setter
     * overwrites it, and the same goes for every String setter here.
     */
    public void setTransID(String transID) {
        this.transID = transID;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public double getFinalAmount() {
        return finalAmount;
    }

    public void setFinalAmount(double finalAmount) {
        this.finalAmount = finalAmount;
    }

    public String getEcard() {
        return ecard;
    }

    public void setEcard(String ecard) {
        this.ecard = ecard;
    }

    public String getIsEcard() {
        return ecard;
    }

    /**
     * Writes the same field as setEcard, so whichever of the two runs last decides what both
     * getters return.
     */
    public void setIsEcard(String ecard) {
        this.ecard = ecard;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getScreen() {
        return screen;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }

    public String getProductCategory() {
        return productCategory;
    }

    public void setProductCategory(String productCategory) {
        this.productCategory = productCategory;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getPaymentCategory() {
        return paymentCategory;
    }

    public void setPaymentCategory(String paymentCategory) {
        this.paymentCategory = paymentCategory;
    }

    public PaymentEventAttributes getPaymentEventAttributes() {
        return paymentEventAttributes;
    }

    public void setPaymentEventAttributes(PaymentEventAttributes paymentEventAttributes) {
        // Keeps the passed object itself, not a copy, so later changes to it show through
        // getPaymentEventAttributes.
        this.paymentEventAttributes = paymentEventAttributes;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

}
