package com.dornerio.tbapp.analytics.analytics_events.attributes

/**
 * An exam screen interaction: the screen, what was clicked, its category and the event name it
 * goes out under.
 */
class ExamScreenEventAttributes(
    var screen: String,
    var clickText: String,
    var category: String = "",
    var eventName: String = ""
)
