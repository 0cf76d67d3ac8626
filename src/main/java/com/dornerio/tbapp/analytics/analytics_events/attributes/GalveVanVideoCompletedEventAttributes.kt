/*
 * Six nullable strings plus watchTime, a Long that is 0 until set.
 */
package com.dornerio.tbapp.analytics.analytics_events.attributes

class GalveVanVideoCompletedEventAttributes {
    var entityID: String? = ""
    var screen: String? = ""
    var clickText: String? = ""
    var entityName: String? = ""
    var target: String? = ""
    var type: String? = ""
    var watchTime: Long = 0L
}
