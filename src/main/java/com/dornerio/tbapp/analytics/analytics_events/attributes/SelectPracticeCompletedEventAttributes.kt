/*
 * Seven nullable text values, each starting empty; unlike the started event there is no clickText.
 */
package com.dornerio.tbapp.analytics.analytics_events.attributes

/**
 * A practice completed inside a course.
 */
class SelectPracticeCompletedEventAttributes {
    var entityID: String? = ""
    var screen: String? = ""
    var productID: String? = ""
    var entityName: String? = ""
    var type: String? = ""
    var productName: String? = ""
    var target: String? = ""
}
