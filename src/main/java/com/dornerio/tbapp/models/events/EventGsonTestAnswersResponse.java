package com.dornerio.tbapp.models.events;

/**
 * The answer of the test answers request.
 */
public class EventGsonTestAnswersResponse {
    public boolean success;
    public String message;
}
