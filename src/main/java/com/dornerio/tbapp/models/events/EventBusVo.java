package com.dornerio.tbapp.models.events;

/**
 * A general event of the profile and settings screens: a tag naming what happened and its data.
 */
public class EventBusVo {
    public String tag;
    public Object data;

    public EventBusVo(String tag, Object data) {
        this.tag = tag;
        this.data = data;
    }
}
