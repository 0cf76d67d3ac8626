package com.dornerio.tbapp.analytics.analytics_events.attributes

/**
 * A practice the user completed, with the time spent on it and the questions seen.
 */
class CytaNoCompletedEventAttributes {
    var entityID: String? = ""
    var screen: String? = ""
    var productID: String? = ""
    var entityName: String? = ""
    var type: String? = ""
    var productName: String? = ""
    var target: String? = ""
    var watchTime: Long = 0L
    var viewCount: Int = 0
}
