/*
 * Mutable holder for six string fields of a notes-read event: entity id and name, label, screen,
 * click text and target. Each starts as "". The getters return the stored value, and the setters
 * accept anything, null included.
 */
package com.dornerio.tbapp.analytics.analytics_events.attributes;

public class GalveVanNotesReadEventAttributes {

    private String entityId = "";
    private String screen = "";
    private String clickText = "";
    private String label = "";
    private String target = "";
    private String entityName = "";

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        // A null argument is kept and replaces the empty default.
        this.entityId = entityId;
    }

    public String getScreen() {
        return screen;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }

    public String getClickText() {
        return clickText;
    }

    public void setClickText(String clickText) {
        this.clickText = clickText;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        // The label is free text; this class limits it to no set of values.
        this.label = label;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

}
