package com.dornerio.tbapp.analytics.analytics_events;

import java.util.HashMap;

/**
 * A custom event for WebEngage alone: a name, its params, and up to three extra values that go
 * along with them under the keys "first", "second" and "third". Subclasses fill the params.
 */
public class WebEngageEvent extends ParamsProvider {
    public String eventName;
    public Object first;
    public Object second;
    public Object third;
    private final HashMap<String, Object> params = new HashMap<>();

    public WebEngageEvent(String eventName) {
        this.eventName = eventName;
    }

    public WebEngageEvent(String eventName, Object first, Object second, Object third) {
        this.eventName = eventName;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Returns the event's own map, so a subclass adds to it and the caller sees the additions.
     */
    @Override
    public HashMap<String, Object> getParams() {
        return params;
    }
}
