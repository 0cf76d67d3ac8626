/*
 * Describes a "zaltetia_proceeded_to_payment" analytics event for a plan bought within a goal,
 * enabled for Firebase, WebEngage and Branch. Nine values from a GoalPurchaseData feed two
 * outputs: a Bundle filled once in init for getExtraBundle, and a map rebuilt on every getParams
 * call, which getParamsForWebEngage casts. The stored attributes are exposed through
 * getAttributes.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import analytics.payment.GoalPurchaseData
import com.dornerio.tbapp.analytics.Analytics

class ZalteTiaProceededToPaymentEvent(zalteTiaProceededToPaymentEventAttributes: GoalPurchaseData) :
    BaseAnalyticsEvent() {
    private val eventName = "zaltetia_proceeded_to_payment"
    private var attributes: GoalPurchaseData = GoalPurchaseData()
    private var params23: Bundle = Bundle()

    init {
        attributes = zalteTiaProceededToPaymentEventAttributes
        params23 = Bundle().apply {
            // The goal id and title fill the product keys, while the attribute's own productId and
            // productName fill the plan keys, so "productID" here names the goal, not the plan.
            putString("productID", attributes.goalId())
            putString("productName", attributes.goalTitle())
            putString("planID", attributes.productId())
            putString("planName", attributes.productName())
            // planPrice takes oldCost and payableAmount takes cost. Both, like discountAmount, are
            // stored as ints and must be read as ints from the Bundle.
            putInt("planPrice", attributes.oldCost())
            putInt("payableAmount", attributes.cost())
            putBoolean("couponApplied", attributes.isCouponApplied())
            putString("couponCode", attributes.coupon())
            putInt("discountAmount", attributes.discount())
        }
    }

    override fun getExtraBundle(): Bundle {
        return params23
    }

    override fun getEventName(): String {
        return eventName
    }

    override fun getParamsForWebEngage(): HashMap<String, Any> {
        // Returns the map from getParams under non-null key and value types; the cast is unchecked
        // and does not inspect the entries.
        return getParams() as HashMap<String, Any>
    }

    override fun getParams(): HashMap<*, *> {
        // params is reassigned to a new map before the putParam calls, so repeated calls start
        // empty and read the stored attributes afresh.
        params = HashMap()
        putParam("productID", attributes.goalId())
        putParam("productName", attributes.goalTitle())
        putParam("planID", attributes.productId())
        putParam("planName", attributes.productName())
        putParam("planPrice", attributes.oldCost())
        putParam("payableAmount", attributes.cost())
        putParam("couponApplied", attributes.isCouponApplied())
        putParam("couponCode", attributes.coupon())
        putParam("discountAmount", attributes.discount())
        return params
    }

    /**
     * Any service other than these three, and a null name, returns false.
     */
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

    fun getAttributes(): GoalPurchaseData{
        return attributes
    }
    companion object {

    }
}
