/*
 * Eight nullable strings, each starting as an empty string. Any of them may be set to null later.
 */
package com.dornerio.tbapp.analytics.analytics_events.attributes

/**
 * A practice module the user started.
 */
class CytaNoStartedEventAttributes {
    var clickText: String? = ""
    var entityID: String? = ""
    var productId: String? = ""
    var screen: String? = ""
    var entityName: String? = ""
    var type: String? = ""
    var productName: String? = ""
    var target: String? = ""
}
