/*
 * Eight nullable text values, each empty until set; note the mixed spelling of productId and
 * entityID.
 */
package com.dornerio.tbapp.analytics.analytics_events.attributes

class SelectVideoCompletedEventAttributes {
    var productId: String? = ""
    var entityID: String? = ""
    var screen: String? = ""
    var clickText: String? = ""
    var entityName: String? = ""
    var productName: String? = ""
    var type: String? = ""
    var target: String? = ""
}
