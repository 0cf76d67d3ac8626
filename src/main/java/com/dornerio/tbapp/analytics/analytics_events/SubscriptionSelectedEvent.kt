/*
 * Reports the subscription a user picked, with thirteen fields covering price, discount, coupon,
 * product, category, revenue and platform. The fields are written twice: as text into a Bundle,
 * and as their own values into a map from getParams, which WebEngage also receives. Only Firebase
 * and WebEngage are enabled.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import attributes.PaymentAttributes
import com.dornerio.tbapp.analytics.Analytics

/**
 * Reports every field of its PaymentAttributes under the field's name, to Firebase and WebEngage.
 */
class SubscriptionSelectedEvent(
    private val attributes: PaymentAttributes
) : BaseAnalyticsEvent() {

    override fun getEventName(): String = "subscription_selected"

    /**
     * Values are converted with toString, so a price of 999 would be stored as "999". A null field
     * keeps its key with a null value.
     */
    override fun getExtraBundle(): Bundle = Bundle().apply {
        putString("quantity", attributes.quantity?.toString())
        putString("currency", attributes.currency?.toString())
        putString("price", attributes.price?.toString())
        putString("discount", attributes.discount?.toString())
        putString("coupon", attributes.coupon?.toString())
        putString("productId", attributes.productId?.toString())
        putString("productName", attributes.productName?.toString())
        putString("category", attributes.category?.toString())
        putString("screen", attributes.screen?.toString())
        putString("productType", attributes.productType?.toString())
        putString("revenue", attributes.revenue?.toString())
        putString("originalPrice", attributes.originalPrice?.toString())
        putString("platform", attributes.platform?.toString())
    }

    /**
     * The WebEngage map is the getParams map itself.
     */
    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        // A fresh map on every call, so nothing from an earlier call remains.
        params = HashMap()
        putIfPresent("quantity", attributes.quantity)
        putIfPresent("currency", attributes.currency)
        putIfPresent("price", attributes.price)
        putIfPresent("discount", attributes.discount)
        putIfPresent("coupon", attributes.coupon)
        putIfPresent("productId", attributes.productId)
        putIfPresent("productName", attributes.productName)
        putIfPresent("category", attributes.category)
        putIfPresent("screen", attributes.screen)
        putIfPresent("productType", attributes.productType)
        putIfPresent("revenue", attributes.revenue)
        putIfPresent("originalPrice", attributes.originalPrice)
        putIfPresent("platform", attributes.platform)
        return params
    }

    /**
     * Any other service, or a null name, gets false.
     */
    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
}
