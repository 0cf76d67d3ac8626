/*
 * The same eight nullable, empty-by-default properties as SelectVideoCompletedEventAttributes, in
 * a different order.
 */
package com.dornerio.tbapp.analytics.analytics_events.attributes

class SelectVideoResumedEventAttributes {
    var productId: String? = ""
    var entityID: String? = ""
    var screen: String? = ""
    var clickText: String? = ""
    var entityName: String? = ""
    var type: String? = ""
    var productName: String? = ""
    var target: String? = ""
}
