package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import java.lang.reflect.Modifier

/**
 * Reports every field of the attributes object it is given (a PaymentEventBuilder, a
 * BankCardState, a card entry or the payment attributes) under the field's name, to Firebase and
 * WebEngage.
 */
class PaymentEvent(
    private val attributes: Any
) : BaseAnalyticsEvent() {

    override fun getEventName(): String = "payment"

    private fun fields(): List<Pair<String, Any?>> =
        attributes.javaClass.declaredFields
            .filter { !Modifier.isStatic(it.modifiers) && !it.isSynthetic }
            .map { field ->
                field.isAccessible = true
                field.name to field.get(attributes)
            }

    override fun getExtraBundle(): Bundle = Bundle().apply {
        fields().forEach { (name, value) -> putString(name, value?.toString()) }
    }

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        params = HashMap()
        fields().forEach { (name, value) -> putIfPresent(name, value) }
        return params
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
}
