package com.dornerio.tbapp.analytics.payment

/** The UPI apps found on the device when the payment sheet was shown, and how often it was shown. */
class UpiAppsDetectedAttributes {
    var viewCount: Int = 0
    var upiApps: List<String> = emptyList()
}
