/*
 * Three nullable strings starting empty and a paid flag starting false.
 */
package com.dornerio.tbapp.analytics.analytics_events.attributes

class ZalteTiaAllCaltaZaPageVisitedEventAttributes {
    var productId: String? = ""
    var productName: String? = ""
    var paid: Boolean = false
    var screen: String? = ""
}
