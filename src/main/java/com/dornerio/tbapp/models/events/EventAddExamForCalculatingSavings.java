package com.dornerio.tbapp.models.events;

/**
 * Posted when an exam row of the savings calculator is ticked or unticked.
 */
public class EventAddExamForCalculatingSavings {
    public String name;
    public boolean selected;

    public EventAddExamForCalculatingSavings(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }
}
