/*
 * Mutable holder of five text values, each an empty string until set, and a paid flag that starts
 * false.
 */
package com.dornerio.tbapp.analytics.analytics_events.attributes;

public class ZaltetiaSubjectNotesVisitedEventAttributes {

    private String subjectId = "";
    private String productId = "";
    private String screen = "";
    private String productName = "";
    private String subjectName = "";
    /**
     * A primitive boolean, so an unset flag reads false and cannot be null.
     */
    private boolean isPaid;

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getScreen() {
        return screen;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public boolean isPaid() {
        return isPaid;
    }

    /**
     * Writes the same field as setPaid; whichever is called last decides what isPaid() returns.
     */
    public void setIsPaid(boolean isPaid) {
        this.isPaid = isPaid;
    }

    /**
     * Paired with isPaid(), this is the setter Kotlin calls when code assigns the isPaid property.
     */
    public void setPaid(boolean isPaid) {
        this.isPaid = isPaid;
    }

}
