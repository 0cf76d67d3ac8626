package com.dornerio.tbapp.analytics.analytics_events.attributes

/**
 * A practice the user started: what was clicked, the practice entity, the screen and the label.
 */
class ZaltetiaPracticeStartedEventAttributes {
    var clickText: String? = ""
    var entityId: String? = ""
    var screen: String? = ""
    var entityName: String? = ""
    var type: String? = ""
    var lable: String? = ""
}
