package com.dornerio.tbapp.analytics.analytics_events.attributes;

/** A select course live class put off to watch later: the same fields as a class attended. */
public class SelectLiveClassWatchedLaterEventAttributes extends SelectLiveClassAttendedEventAttributes {
}
