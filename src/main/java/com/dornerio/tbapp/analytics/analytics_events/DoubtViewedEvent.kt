/*
 * Copies six fields of a DoubtViewedAttributes into a Bundle once, in init, and returns that same
 * Bundle as the extra bundle for an event named doubt_viewed. Only Firebase receives it. Because
 * the values are read at construction, later changes to the attributes object do not reach the
 * bundle.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import androidx.core.os.bundleOf
import analytics.payment.DoubtViewedAttributes
import com.dornerio.tbapp.analytics.Analytics

class DoubtViewedEvent(attributes: DoubtViewedAttributes) : BaseAnalyticsEvent() {

    private var params = Bundle()
    init {
        attributes.let {
            with(it) {
                params = bundleOf(
                    "type" to type,
                    "doubtID" to doubtID,
                    "subject" to subject,
                    "answerCount" to answerCount,
                    "hasImages" to hasImages,
                    "isSolved" to isSolved
                )
            }
        }
    }
    override fun getExtraBundle(): Bundle {
        return params
    }

    override fun getEventName(): String {
        return "doubt_viewed"
    }

    /**
     * A null name and every service other than FIREBASE get false.
     */
    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        return name == Analytics.ServicesName.FIREBASE
    }
}
