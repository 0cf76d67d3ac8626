/*
 * Five nullable strings, each empty until set, and an isPaid flag that starts false.
 */
package com.dornerio.tbapp.analytics.analytics_events.attributes

class ZaltetiaCaltaZaVisitedEventAttributes {
    var caltaZaId: String? = ""
    var productId: String? = ""
    var screen: String? = ""
    var productName: String? = ""
    var caltaZaName: String? = ""
    var isPaid: Boolean = false
}
