/*
 * Mutable holder of eight text values, each an empty string until its setter runs, read back
 * unchanged by the getters. SelectLiveClassWatchedLaterEventAttributes extends this class without
 * adding anything, so a field added or renamed here changes both events.
 */
package com.dornerio.tbapp.analytics.analytics_events.attributes;

/** A select course live class joined: the class, the course, its target, screen and type. */
public class SelectLiveClassAttendedEventAttributes {

    /**
     * Spelled with a capital D, as is productID, and so are their accessors getEntityID and
     * getProductID; callers must match that spelling.
     */
    private String entityID = "";
    private String productID = "";
    private String clickText = "";
    private String target = "";
    private String productName = "";
    private String screen = "";
    private String type = "";
    private String entityName = "";

    public String getEntityID() {
        return entityID;
    }

    public void setEntityID(String entityID) {
        // Accepts null without a check, like every setter here, so a getter can return null even
        // though the fields start empty.
        this.entityID = entityID;
    }

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public String getClickText() {
        return clickText;
    }

    public void setClickText(String clickText) {
        this.clickText = clickText;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getScreen() {
        return screen;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

}
