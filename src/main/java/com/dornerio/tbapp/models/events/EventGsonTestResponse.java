/*
 * Carries the success flag, message and test data of one response.
 */
package com.dornerio.tbapp.models.events;

import com.dornerio.tbapp.models.misc.TestToTake;

/**
 * The test being taken.
 */
public class EventGsonTestResponse {
    public boolean success;
    public String message;
    public TestToTake data;
}
