/*
 * Mutable holder for the screen and module of a news-read event. Both start as empty strings, and
 * the setters store any value, null included.
 */
package com.dornerio.tbapp.analytics.analytics_events.attributes;

public class CANewsReadAttributes {

    private String screen = "";
    private String module = "";

    public String getScreen() {
        return screen;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

}
