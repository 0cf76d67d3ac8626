/*
 * The same eight nullable string fields as the completed-video holder, in another order. Each
 * starts empty.
 */
package com.dornerio.tbapp.analytics.analytics_events.attributes

class CourseVideoResumedEventAttributes {
    var entityID: String? = ""
    var productId: String? = ""
    var screen: String? = ""
    var clickText: String? = ""
    var productName: String? = ""
    var target: String? = ""
    var entityName: String? = ""
    var type: String? = ""
}
