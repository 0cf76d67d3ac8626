/*
 * Records a referral page visit for Firebase alone under "referral_visit". The constructor copies
 * sid, page type and client from the attributes into a Bundle once, and getExtraBundle returns
 * that Bundle.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.attributes.ReferralEventAttributes

class ReferralVisitEvent(referralVisitEventAttributes: ReferralEventAttributes) :
    BaseAnalyticsEvent() {
    private var bundle: Bundle = Bundle()
    private val eventName = "referral_visit"

    init {
        bundle = Bundle().apply {
            putString("sid", referralVisitEventAttributes.sid)
            // The pageType property is stored under the snake-case key "page_type", and readers of
            // the bundle must match that key exactly.
            putString("page_type", referralVisitEventAttributes.pageType)
            putString("client", referralVisitEventAttributes.client)
        }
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
