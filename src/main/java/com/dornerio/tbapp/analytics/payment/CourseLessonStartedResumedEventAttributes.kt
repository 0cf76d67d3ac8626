/*
 * Eight nullable text values, each starting as an empty string; null may be assigned as well.
 */
package com.dornerio.tbapp.analytics.payment

class CourseLessonStartedResumedEventAttributes {
    var entityId: String? = ""
    var productId: String? = ""
    var screen: String? = ""
    var productName: String? = ""
    var target: String? = ""
    var entityName: String? = ""
    var clickText: String? = ""
    var type: String? = ""
}
