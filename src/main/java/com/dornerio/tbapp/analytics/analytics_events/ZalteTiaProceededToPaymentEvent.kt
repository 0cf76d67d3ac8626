package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import analytics.payment.GoalPurchaseData
import com.dornerio.tbapp.analytics.Analytics

/**
 * Sent to Firebase, WebEngage and Branch. Null and all other services are rejected.
 */
class ZalteTiaProceededToPaymentEvent(zalteTiaProceededToPaymentEventAttributes: GoalPurchaseData) :
    AnalyticsEvent2() {
    private val eventName = "zaltetia_proceeded_to_payment"
    private var attributes: GoalPurchaseData = GoalPurchaseData()
    private var params23: Bundle = Bundle()

    init {
        attributes = zalteTiaProceededToPaymentEventAttributes
        params23 = Bundle().apply {
            putString("productID", attributes.h())
            putString("productName", attributes.i())
            putString("planID", attributes.e())
            putString("planName", attributes.f())
            // Plan price, payable amount and discount go in as ints, and couponApplied as a
            // boolean, unlike the string fields.
            putInt("planPrice", attributes.g())
            putInt("payableAmount", attributes.d())
            putBoolean("couponApplied", attributes.a())
            putString("couponCode", attributes.b())
            putInt("discountAmount", attributes.c())
        }
    }

    override fun getExtraBundle(): Bundle {
        return params23
    }

    override fun getEventName(): String {
        return eventName
    }

    /**
     * This cast holds because getParams always returns the HashMap it assigns just before.
     */
    override fun getParamsForWebEngage(): HashMap<String, Any> {
        return getParams() as HashMap<String, Any>
    }

    /**
     * Declared non-null because every call builds a new map, replacing the inherited params field.
     */
    override fun getParams(): HashMap<*, *> {
        params = HashMap()
        putParam("productID", attributes.h())
        putParam("productName", attributes.i())
        putParam("planID", attributes.e())
        putParam("planName", attributes.f())
        putParam("planPrice", attributes.g())
        putParam("payableAmount", attributes.d())
        putParam("couponApplied", attributes.a())
        putParam("couponCode", attributes.b())
        putParam("discountAmount", attributes.c())
        return params
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        return when (name) {
            Analytics.ServicesName.FIREBASE -> true
            Analytics.ServicesName.WEB_ENGAGE -> true
            Analytics.ServicesName.BRANCH -> true
            else -> {
                false
            }
        }
    }

    /**
     * Returns the very object passed to the constructor, not a copy.
     */
    fun getAttributes(): GoalPurchaseData{
        return attributes
    }
    companion object {

    }
}
