package com.dornerio.tbapp.models.events;

import com.dornerio.tbapp.models.misc.Tests;

/**
 * The tests of a course or quiz. A failed request is posted with its message alone.
 */
public class EventGsonTests {
    public boolean success;
    public String message;
    public Tests data;

    public EventGsonTests(String message) {
        this.message = message;
    }
}
