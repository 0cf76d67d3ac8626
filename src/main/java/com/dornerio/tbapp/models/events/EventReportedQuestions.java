package com.dornerio.tbapp.models.events;

/**
 * The answer of the reported-questions vault request.
 */
public class EventReportedQuestions {
    public boolean success;
    public String message;
}
