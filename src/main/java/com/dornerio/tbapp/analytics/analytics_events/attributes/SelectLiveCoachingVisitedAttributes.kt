/*
 * Nine nullable text values, each starting empty; isCostAvailable and value are held as strings
 * too.
 */
package com.dornerio.tbapp.analytics.analytics_events.attributes

class SelectLiveCoachingVisitedAttributes {
    var productID: String? = ""
    var productName: String? = ""
    var target: String? = ""
    var superGroupId: String? = ""
    var screen: String? = ""
    var category: String? = ""
    var productType: String? = ""
    var isCostAvailable: String? = ""
    var value: String? = ""
}
