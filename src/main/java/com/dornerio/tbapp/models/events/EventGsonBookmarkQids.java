package com.dornerio.tbapp.models.events;

import java.util.ArrayList;
import java.util.List;

/**
 * The ids of the questions of a test the student bookmarked.
 */
public class EventGsonBookmarkQids {
    public boolean success;
    public String message;
    public List<String> data;

    public List<String> getBookmarkQidsList() {
        return data == null ? new ArrayList<>() : data;
    }
}
