/*
 * Sends the viewCount integer and the detected UPI app list as the Firebase-only
 * "upi_apps_detected" event. The event name is also exposed publicly as EVENT_NAME.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.payment.UpiAppsDetectedAttributes

class UpiAppsDetectedEvent(val attributes: UpiAppsDetectedAttributes) : BaseAnalyticsEvent() {
    companion object {
        const val EVENT_NAME = "upi_apps_detected"

    }

    private val bundle: Bundle

    init {
        val bundle = Bundle()
        attributes.apply {
            bundle.putInt("viewCount", this.viewCount)
            // The apps are joined with commas and no spaces, so apps a, b and c become "a,b,c". An
            // empty collection gives an empty string.
            bundle.putString("label", this.upiApps.toList().joinToString(","))
        }
        this.bundle = bundle
    }
    override fun getExtraBundle(): Bundle {
        return bundle
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        // A null name or any service other than FIREBASE gives false.
        return name == Analytics.ServicesName.FIREBASE
    }

    override fun getEventName(): String {
        return EVENT_NAME
    }
}
