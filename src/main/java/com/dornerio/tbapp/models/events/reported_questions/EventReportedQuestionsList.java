package com.dornerio.tbapp.models.events.reported_questions;

/**
 * The answer of the reported-questions list request.
 */
public class EventReportedQuestionsList {
    public boolean success;
    public String message;
}
