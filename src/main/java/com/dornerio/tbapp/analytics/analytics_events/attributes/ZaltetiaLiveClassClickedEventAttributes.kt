/*
 * The values of ZaltetiaCaltaZaVisitedEventAttributes plus liveClassId and liveClassName; strings
 * start empty, isPaid false.
 */
package com.dornerio.tbapp.analytics.analytics_events.attributes

class ZaltetiaLiveClassClickedEventAttributes {
    var caltaZaId: String? = ""
    var productId: String? = ""
    var screen: String? = ""
    var productName: String? = ""
    var caltaZaName: String? = ""
    var liveClassId: String? = ""
    var liveClassName: String? = ""
    var isPaid: Boolean = false
}
