package com.dornerio.tbapp.models.events;

import com.dornerio.tbapp.models.misc.TestState;

/**
 * The saved state of a test being taken.
 */
public class EventGsonTestStateResponse {
    public boolean success;
    public String message;
    public TestState data;
}
