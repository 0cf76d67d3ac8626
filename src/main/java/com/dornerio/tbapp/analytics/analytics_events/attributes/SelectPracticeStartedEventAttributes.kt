/*
 * The completed event's seven nullable text values plus clickText, each starting as an empty
 * string.
 */
package com.dornerio.tbapp.analytics.analytics_events.attributes

/**
 * A practice started inside a course.
 */
class SelectPracticeStartedEventAttributes {
    var clickText: String? = ""
    var entityID: String? = ""
    var productID: String? = ""
    var screen: String? = ""
    var entityName: String? = ""
    var type: String? = ""
    var productName: String? = ""
    var target: String? = ""
}
