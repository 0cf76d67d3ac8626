package com.dornerio.tbapp.analytics.analytics_events.attributes;

/** The attributes of notes read inside the Zaltetia product: those of course notes. */
public class ZaltetiaNotesReadEventAttributes extends CourseNotesReadEventAttributes {
}
