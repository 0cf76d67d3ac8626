package com.dornerio.tbapp.models.events;

import com.dornerio.tbapp.models.misc.MyTests;

/**
 * The student's tests of a course. A failed request is posted with its message alone.
 */
public class EventGsonMyTests {
    public boolean success;
    public String message;
    public MyTests data;

    public EventGsonMyTests(String message) {
        this.message = message;
    }
}
