/*
 * Five nullable string fields for a free-video watch. Each is empty until set.
 */
package com.dornerio.tbapp.analytics.analytics_events.attributes

class FreeVideoWatchedEventAttributes {
    var entityID: String? = ""
    var screen: String? = ""
    var target: String? = ""
    var entityName: String? = ""
    var clickText: String? = ""
}
