/*
 * The same eight nullable properties as the completed and resumed video events, each starting as
 * an empty string.
 */
package com.dornerio.tbapp.analytics.analytics_events.attributes

class SelectVideoStartedEventAttributes {
    var productId: String? = ""
    var entityID: String? = ""
    var productName: String? = ""
    var screen: String? = ""
    var clickText: String? = ""
    var entityName: String? = ""
    var type: String? = ""
    var target: String? = ""
}
