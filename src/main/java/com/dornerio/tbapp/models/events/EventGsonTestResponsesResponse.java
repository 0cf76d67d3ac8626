package com.dornerio.tbapp.models.events;

import com.dornerio.tbapp.models.misc.TestResponse;

import java.util.Map;

/**
 * The student's responses in a test, by question id.
 */
public class EventGsonTestResponsesResponse {
    public boolean success;
    public String message;
    public Map<String, TestResponse> data;
}
