package com.dornerio.tbapp.analytics.analytics_events

import analytics.payment.PaymentEventBuilder
import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics

/**
 * Reports every field of its PaymentEventBuilder under the field's name, to Firebase and WebEngage.
 */
class PaymentEvent(
    private val attributes: PaymentEventBuilder
) : AnalyticsEvent2() {

    override fun getEventName(): String = "payment"

    override fun getExtraBundle(): Bundle = Bundle().apply {
        putString("goalId", attributes.goalId?.toString())
        putString("goalName", attributes.goalName?.toString())
        putString("screen", attributes.screen?.toString())
        putString("itemType", attributes.itemType?.toString())
        putString("amount", attributes.amount?.toString())
    }

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        params = HashMap()
        putIfPresent("goalId", attributes.goalId)
        putIfPresent("goalName", attributes.goalName)
        putIfPresent("screen", attributes.screen)
        putIfPresent("itemType", attributes.itemType)
        putIfPresent("amount", attributes.amount)
        return params
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
}
