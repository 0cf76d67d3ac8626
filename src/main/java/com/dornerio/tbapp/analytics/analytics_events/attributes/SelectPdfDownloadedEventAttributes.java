/*
 * Mutable holder of eight text values of a PDF download, each an empty string until set and handed
 * back unchanged by its getter.
 */
package com.dornerio.tbapp.analytics.analytics_events.attributes;

public class SelectPdfDownloadedEventAttributes {

    /**
     * The field names match SelectNotesReadEventAttributes one for one, in a different order; the
     * two classes share no type, so values have to be copied accessor by accessor.
     */
    private String productId = "";
    private String productName = "";
    private String screen = "";
    private String type = "";
    private String clickText = "";
    private String entityId = "";
    private String entityName = "";
    private String target = "";

    public String getProductId() {
        return productId;
    }

    /**
     * Null is stored as passed, as in every setter here, so a getter may return null.
     */
    public void setProductId(String productId) {
        this.productId = productId;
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

    public String getClickText() {
        return clickText;
    }

    public void setClickText(String clickText) {
        this.clickText = clickText;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

}
