package com.dornerio.tbapp.models.events;

/**
 * Posted when the question at position was reported.
 */
public class EventQuestionReported {
    public int position;

    public EventQuestionReported(int position) {
        this.position = position;
    }
}
