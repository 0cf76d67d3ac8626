package com.dornerio.tbapp.models.events;

import com.dornerio.tbapp.models.misc.Section;

/**
 * Asks the test screen to jump to the question at position of section.
 */
public class EventGoToQuestion {
    public Section section;
    public int position;

    public EventGoToQuestion(Section section, int position) {
        this.section = section;
        this.position = position;
    }
}
