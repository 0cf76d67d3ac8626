package com.dornerio.tbapp.models.events;

/**
 * Posted when the student switches the current exam.
 */
public class EventExamChange {
    public String currentExam;

    public EventExamChange(String currentExam) {
        this.currentExam = currentExam;
    }
}
