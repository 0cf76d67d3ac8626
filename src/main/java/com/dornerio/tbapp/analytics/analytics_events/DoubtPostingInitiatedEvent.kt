/*
 * Records the start of doubt posting for Firebase only, storing the doubt type and an image
 * indicator in a Bundle built at construction and returned unchanged by getExtraBundle.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import analytics.payment.DoubtPostingInitiatedAttributes

class DoubtPostingInitiatedEvent(attributes: DoubtPostingInitiatedAttributes) :
        BaseAnalyticsEvent() {
    private var bundle = Bundle()
    private val eventName = "doubt_posting_initiated"

    init {
        DoubtPostingInitiatedAttributes()
        bundle = Bundle().apply {
            putString("type", attributes.type)
            // hasImages is stored with putInt, so it reaches the bundle as an integer rather than
            // a boolean.
            putInt("hasImages", attributes.hasImages)
        }
    }

    companion object {
    }

    override fun getExtraBundle(): Bundle {
        return bundle
    }

    override fun getEventName(): String {
        return eventName
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        return name == Analytics.ServicesName.FIREBASE
    }
}
