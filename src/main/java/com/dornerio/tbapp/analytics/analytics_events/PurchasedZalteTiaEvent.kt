/*
 * Reports one PurchasedZalteTiaEventAttributes as purchased_zalte_tia in two shapes built from the
 * same eleven keys. getExtraBundle gives a Bundle of text values, and getParams gives a typed map
 * that getParamsForWebEngage returns as is. getParams rebuilds the inherited params field on every
 * call.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.attributes.PurchasedZalteTiaEventAttributes

/**
 * Reports every field of its PurchasedZalteTiaEventAttributes under the field's name, to Firebase and WebEngage.
 */
class PurchasedZalteTiaEvent(
    private val attributes: PurchasedZalteTiaEventAttributes
) : BaseAnalyticsEvent() {

    override fun getEventName(): String = "purchased_zalte_tia"

    /**
     * Every value is turned into a string, so a finalTotal of 450 becomes "450". A null attribute
     * is kept as a null entry under its key.
     */
    override fun getExtraBundle(): Bundle = Bundle().apply {
        putString("transactionId", attributes.transactionId?.toString())
        putString("couponCode", attributes.couponCode?.toString())
        putString("finalTotal", attributes.finalTotal?.toString())
        putString("productId", attributes.productId?.toString())
        putString("productName", attributes.productName?.toString())
        putString("total", attributes.total?.toString())
        putString("platform", attributes.platform?.toString())
        putString("revenue", attributes.revenue?.toString())
        putString("goalName", attributes.goalName?.toString())
        putString("goalId", attributes.goalId?.toString())
        putString("duration", attributes.duration?.toString())
    }

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        // A new map is started first so keys from an earlier call never linger; values keep their
        // own types here.
        params = HashMap()
        putIfPresent("transactionId", attributes.transactionId)
        putIfPresent("couponCode", attributes.couponCode)
        putIfPresent("finalTotal", attributes.finalTotal)
        putIfPresent("productId", attributes.productId)
        putIfPresent("productName", attributes.productName)
        putIfPresent("total", attributes.total)
        putIfPresent("platform", attributes.platform)
        putIfPresent("revenue", attributes.revenue)
        putIfPresent("goalName", attributes.goalName)
        putIfPresent("goalId", attributes.goalId)
        putIfPresent("duration", attributes.duration)
        return params
    }

    /**
     * Null or any other service gives false.
     */
    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
}
