/*
 * Reports a story_load_failed event to Firebase only. It reuses a PaymentTextState as its input:
 * secondaryText is sent under screen and primaryText under error, copied into the Bundle once, at
 * construction.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import androidx.core.os.bundleOf
import analytics.payment.PaymentTextState
import com.dornerio.tbapp.analytics.Analytics

class StoryLoadFailedEvent(storyLoadFailedEventAttributes: PaymentTextState) : BaseAnalyticsEvent() {

    private var params = Bundle()

    init {
        with(storyLoadFailedEventAttributes) {
            params = bundleOf(
                "screen" to secondaryText,
                "error" to primaryText
            )
        }
    }

    override fun getExtraBundle(): Bundle {
        return params
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        return name == Analytics.ServicesName.FIREBASE
    }

    override fun getEventName(): String {
        return "story_load_failed"
    }
}
