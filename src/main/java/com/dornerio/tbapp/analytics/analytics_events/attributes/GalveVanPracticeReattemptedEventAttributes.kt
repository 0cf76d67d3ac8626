/*
 * Eight nullable strings, including label and category, each empty until a caller assigns one.
 */
package com.dornerio.tbapp.analytics.analytics_events.attributes

/**
 * A practice the user attempted again.
 */
class GalveVanPracticeReattemptedEventAttributes {
    var clickText: String? = ""
    var entityID: String? = ""
    var label: String? = ""
    var screen: String? = ""
    var entityName: String? = ""
    var type: String? = ""
    var target: String? = ""
    var category: String? = ""
}
