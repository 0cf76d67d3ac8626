/*
 * Six nullable text values, each starting as an empty string; null may also be assigned.
 */
package com.dornerio.tbapp.analytics.analytics_events.attributes

class SelectDemoDownloadCurriculumEventAttributes {
    var productID: String? = ""
    var target: String? = ""
    var productType: String? = ""
    var screen: String? = ""
    var clickText: String? = ""
    var productName: String? = ""
}
