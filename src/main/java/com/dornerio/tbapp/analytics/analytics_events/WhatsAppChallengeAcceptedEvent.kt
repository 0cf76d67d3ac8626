/*
 * Describes a "challenge_accepted" analytics event sent only to Firebase, built from a
 * WhatsAppChallengeAttributes kept as a field. Its title, test id, type and target exam are copied
 * once in init into a Bundle that getExtraBundle returns.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import analytics.payment.WhatsAppChallengeAttributes
import com.dornerio.tbapp.analytics.Analytics

class WhatsAppChallengeAcceptedEvent (whatsAppChallengeAcceptedEventAttributes: WhatsAppChallengeAttributes) : BaseAnalyticsEvent() {
    private val attributes: WhatsAppChallengeAttributes = whatsAppChallengeAcceptedEventAttributes
    private var params21: Bundle = Bundle()
    private val eventName = "challenge_accepted"

    init {
        params21 = Bundle().apply {
            // The title goes under "entityName" and the test id under "entityID", and the
            // attribute type is sent as "testType".
            putString("entityName", attributes.title())
            putString("entityID", attributes.testId())
            putString("testType", attributes.type())
            putString("target", attributes.targetExam())
        }
    }

    override fun getExtraBundle(): Bundle {
        return params21
    }

    override fun getEventName(): String {
        return eventName
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        return when (name) {
            Analytics.ServicesName.FIREBASE -> true
            else -> {
                false
            }
        }
    }

    companion object {

        }
}
