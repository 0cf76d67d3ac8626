/*
 * Eight nullable strings for a course video completion. Each starts empty and can be set to any
 * value, null included.
 */
package com.dornerio.tbapp.analytics.analytics_events.attributes

class CourseVideoCompletedEventAttributes {
    var productId: String? = ""
    var entityID: String? = ""
    var screen: String? = ""
    var clickText: String? = ""
    var entityName: String? = ""
    var type: String? = ""
    var productName: String? = ""
    var target: String? = ""
}
