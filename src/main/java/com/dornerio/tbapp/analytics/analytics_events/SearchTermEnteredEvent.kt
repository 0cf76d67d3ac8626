/*
 * Reports one BankCardState as search_term_entered in two forms. getExtraBundle builds a
 * three-value Bundle, and getParams builds a map of the same three keys that getParamsForWebEngage
 * returns. The class is open, so a subclass may override these methods; as written, each getParams
 * call replaces the shared params field.
 */
package com.dornerio.tbapp.analytics.analytics_events

import analytics.payment.BankCardState
import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics

/**
 * Reports every field of its BankCardState under the field's name, to Firebase and WebEngage.
 */
open class SearchTermEnteredEvent(
    private val attributes: BankCardState
) : BaseAnalyticsEvent() {

    override fun getEventName(): String = "search_term_entered"

    /**
     * A null gateway, bankName or cardBrand becomes a null entry under its key.
     */
    override fun getExtraBundle(): Bundle = Bundle().apply {
        putString("gateway", attributes.gateway?.toString())
        putString("bankName", attributes.bankName?.toString())
        putString("cardBrand", attributes.cardBrand?.toString())
    }

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        params = HashMap()
        putIfPresent("gateway", attributes.gateway)
        putIfPresent("bankName", attributes.bankName)
        putIfPresent("cardBrand", attributes.cardBrand)
        return params
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
}
