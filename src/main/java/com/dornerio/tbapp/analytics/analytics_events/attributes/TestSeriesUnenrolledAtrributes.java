/*
 * Mutable holder of four text values (product ID and name, target and screen), each empty until
 * set.
 */
package com.dornerio.tbapp.analytics.analytics_events.attributes;

public class TestSeriesUnenrolledAtrributes {

    private String productID = "";
    private String productName = "";
    private String target = "";
    private String screen = "";

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        // Stores null as given, like the other setters, so the empty default is not guaranteed on
        // read.
        this.productID = productID;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getScreen() {
        return screen;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }

}
