/*
 * Packages a doubt-moderator evaluation as an event sent to Firebase only. The constructor copies
 * six fields from the builder into a Bundle once. The overrides then return that same bundle and
 * the fixed event name on every call.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle

import com.dornerio.tbapp.analytics.Analytics
import analytics.payment.AnalyticsPropertiesBuilder

class AnswerFeedbackAnalyticsEvent(
    doubtModeratorEvaluationEventAttributes: AnalyticsPropertiesBuilder
) : BaseAnalyticsEvent() {
    private var bundle: Bundle? = null
    private val eventName: String? = "doubt_moderator_evaluation"

    init {
        val attributes = doubtModeratorEvaluationEventAttributes
        bundle = Bundle().apply {
            putString("subject", attributes.subject)
            putString("type", attributes.type)
            putString("doubtID", attributes.doubtId)
            putBoolean("hasImage", attributes.hasImage)
            // isSuccess is written as an Int, not a Boolean, so anyone reading the bundle must use
            // the integer getter for this key.
            putInt("isSuccess", attributes.isSuccess)
            putBoolean("hasUserReply", attributes.hasUserReply)
        }
    }

    override fun getExtraBundle(): Bundle? {
        return bundle
    }

    override fun getEventName(): String? {
        return eventName
    }

    override fun isEnabledFor(service: Analytics.ServicesName?): Boolean {
        return service == Analytics.ServicesName.FIREBASE
    }
}
