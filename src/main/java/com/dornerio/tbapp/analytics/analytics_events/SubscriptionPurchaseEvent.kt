/*
 * Reports a completed subscription purchase with ten fields, from transaction id and coupon to
 * amount, quantity and duration. The same fields feed a text Bundle and a map of raw values.
 * WebEngage receives the map, and isEnabledFor restricts the event to Firebase and WebEngage.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import eventattributes.PurchaseSubscriptionAttributes

/**
 * Reports every field of its PurchaseSubscriptionAttributes under the field's name, to Firebase and WebEngage.
 */
class SubscriptionPurchaseEvent(
    private val attributes: PurchaseSubscriptionAttributes
) : BaseAnalyticsEvent() {

    override fun getEventName(): String = "subscription_purchase"

    /**
     * Each value is stored as toString text, so a numeric amount such as 499.0 would arrive as
     * "499.0" in the bundle, while getParams keeps the number. A null field still leaves its key
     * with a null value.
     */
    override fun getExtraBundle(): Bundle = Bundle().apply {
        putString("transactionId", attributes.transactionId?.toString())
        putString("couponCode", attributes.couponCode?.toString())
        putString("currency", attributes.currency?.toString())
        putString("amount", attributes.amount?.toString())
        putString("productId", attributes.productId?.toString())
        putString("productTitles", attributes.productTitles?.toString())
        putString("screen", attributes.screen?.toString())
        putString("quantity", attributes.quantity?.toString())
        putString("durationInDays", attributes.durationInDays?.toString())
        putString("oldCost", attributes.oldCost?.toString())
    }

    /**
     * WebEngage is handed the map getParams builds, so adding a key in getParams also adds it for
     * WebEngage.
     */
    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        // Each call starts over with an empty map.
        params = HashMap()
        putIfPresent("transactionId", attributes.transactionId)
        putIfPresent("couponCode", attributes.couponCode)
        putIfPresent("currency", attributes.currency)
        putIfPresent("amount", attributes.amount)
        putIfPresent("productId", attributes.productId)
        putIfPresent("productTitles", attributes.productTitles)
        putIfPresent("screen", attributes.screen)
        putIfPresent("quantity", attributes.quantity)
        putIfPresent("durationInDays", attributes.durationInDays)
        putIfPresent("oldCost", attributes.oldCost)
        return params
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
}
