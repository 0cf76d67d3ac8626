/*
 * Builds a Firebase-only event named "doubt_similar_doubts_closed", putting four attributes into a
 * Bundle at construction and returning that Bundle from getExtraBundle.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import analytics.payment.DoubtViewClickAttributes
import com.dornerio.tbapp.analytics.Analytics

class DoubtSeenEvent(attributes: DoubtViewClickAttributes) :
    BaseAnalyticsEvent() {
    private var eventBundle: Bundle = Bundle()
    private val eventName: String = "doubt_similar_doubts_closed"

    init {
        val bundle = Bundle()
        bundle.putString("type", attributes.type)
        // isSuccess and doubtViewCount go in as strings, not as boolean or number Bundle values,
        // so readers of this Bundle must use getString for them.
        bundle.putString(
            "isSuccess",
            attributes.isSuccess
        )
        bundle.putString(
            "doubtViewCount",
            attributes.doubtViewCount
        )
        bundle.putString(
            "clickText", attributes.clickText
        )
        eventBundle = bundle
    }

    override fun getExtraBundle(): Bundle = eventBundle

    override fun getEventName(): String = eventName

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean = name == Analytics.ServicesName.FIREBASE
}
