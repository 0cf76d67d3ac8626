package com.dornerio.tbapp.analytics.analytics_events

import analyticsattributes.PaymentAttributes
import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics

/**
 * Reports every field of its PaymentAttributes under the field's name, to Firebase and WebEngage.
 */
class CouponAppliedEvent(
    private val attributes: PaymentAttributes
) : AnalyticsEvent2() {

    override fun getEventName(): String = "coupon_applied"

    override fun getExtraBundle(): Bundle = Bundle().apply {
        putString("success", attributes.success?.toString())
        putString("currency", attributes.currency?.toString())
        putString("discountOnPossibleAmount", attributes.discountOnPossibleAmount?.toString())
        putString("discount", attributes.discount?.toString())
        putString("couponCode", attributes.couponCode?.toString())
        putString("passIds", attributes.passIds?.toString())
        putString("passTitles", attributes.passTitles?.toString())
        putString("passDurations", attributes.passDurations?.toString())
        putString("screen", attributes.screen?.toString())
        putString("productType", attributes.productType?.toString())
        putString("passCost", attributes.passCost?.toString())
        putString("originalCost", attributes.originalCost?.toString())
        putString("platform", attributes.platform?.toString())
    }

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        params = HashMap()
        putIfPresent("success", attributes.success)
        putIfPresent("currency", attributes.currency)
        putIfPresent("discountOnPossibleAmount", attributes.discountOnPossibleAmount)
        putIfPresent("discount", attributes.discount)
        putIfPresent("couponCode", attributes.couponCode)
        putIfPresent("passIds", attributes.passIds)
        putIfPresent("passTitles", attributes.passTitles)
        putIfPresent("passDurations", attributes.passDurations)
        putIfPresent("screen", attributes.screen)
        putIfPresent("productType", attributes.productType)
        putIfPresent("passCost", attributes.passCost)
        putIfPresent("originalCost", attributes.originalCost)
        putIfPresent("platform", attributes.platform)
        return params
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
}
