/*
 * Reports a tap on EMI options from an EmiOptionsClickedAttributes. It covers productName,
 * productId, screen and whether an option was selected. getExtraBundle carries these as text and
 * getParams as raw values, with the getParams map going to WebEngage. The event is enabled for
 * Firebase and WebEngage.
 */
package com.dornerio.tbapp.analytics.analytics_events

import analyticsdata.EmiOptionsClickedAttributes
import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics

/**
 * Reports every field of its EmiOptionsClickedAttributes under the field's name, to Firebase and WebEngage.
 */
class EmiOptionsClickedEvent(
    private val attributes: EmiOptionsClickedAttributes
) : BaseAnalyticsEvent() {

    override fun getEventName(): String = "emi_options_clicked"

    override fun getExtraBundle(): Bundle = Bundle().apply {
        putString("productName", attributes.productName?.toString())
        putString("productId", attributes.productId?.toString())
        putString("screen", attributes.screen?.toString())
        // If isOptionSelected is a Boolean, true is stored as "true"; if it is null, null goes in.
        putString("isOptionSelected", attributes.isOptionSelected?.toString())
    }

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    /**
     * The keys are the same four as in the bundle, in the same order, but the values keep their
     * original types.
     */
    override fun getParams(): HashMap<String, Any> {
        params = HashMap()
        putIfPresent("productName", attributes.productName)
        putIfPresent("productId", attributes.productId)
        putIfPresent("screen", attributes.screen)
        putIfPresent("isOptionSelected", attributes.isOptionSelected)
        return params
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
}
