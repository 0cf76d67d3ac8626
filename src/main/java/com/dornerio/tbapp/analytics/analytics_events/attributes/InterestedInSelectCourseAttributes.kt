/*
 * Ten nullable string fields, costAvailable and value included, so even flag-like values are held
 * as text. Each is empty until set.
 */
package com.dornerio.tbapp.analytics.analytics_events.attributes

class InterestedInSelectCourseAttributes {
    var productID: String? = ""
    var productName: String? = ""
    var target: String? = ""
    var superGroupId: String? = ""
    var productType: String? = ""
    var value: String? = ""
    var screen: String? = ""
    var category: String? = ""
    var clickText: String? = ""
    var costAvailable: String? = ""
}
