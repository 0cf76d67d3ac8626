package com.dornerio.tbapp.analytics.analytics_events.attributes

class ZalteTiaAllCaltaZaPageVisitedEventAttributes {
    var productId: String? = ""
    var productName: String? = ""
    var paid: String? = ""
    var screen: String? = ""
}
