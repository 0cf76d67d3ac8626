/*
 * Reports a coupon application as "coupon_applied" with thirteen fields. The primary constructor
 * takes CouponAppliedAttributes directly. The secondary one first copies a PaymentAttributes into
 * a new CouponAppliedAttributes and then delegates, so both paths reach the same getExtraBundle
 * and getParams. The Bundle gets every field as a string, the params map gets the values as they
 * are, and WebEngage receives that same map.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import analyticsattributes.PaymentAttributes
import eventattributes.CouponAppliedAttributes

/**
 * Reports every field of its CouponAppliedAttributes under the field's name, to Firebase and WebEngage.
 */
class CouponAppliedEvent(
    private val attributes: CouponAppliedAttributes
) : BaseAnalyticsEvent() {

    override fun getEventName(): String = "coupon_applied"

    /**
     * All thirteen keys are written even when a field is null, because ?.toString() yields null
     * and putString stores it. For example, an apply with couponCode null still has a couponCode
     * key holding null.
     */
    override fun getExtraBundle(): Bundle = Bundle().apply {
        putString("success", attributes.success?.toString())
        putString("currency", attributes.currency?.toString())
        putString("price", attributes.price?.toString())
        putString("discount", attributes.discount?.toString())
        putString("couponCode", attributes.couponCode?.toString())
        putString("productIds", attributes.productIds?.toString())
        putString("productNames", attributes.productNames?.toString())
        putString("durations", attributes.durations?.toString())
        putString("screen", attributes.screen?.toString())
        putString("productType", attributes.productType?.toString())
        putString("finalPrice", attributes.finalPrice?.toString())
        putString("oldPrice", attributes.oldPrice?.toString())
        putString("platform", attributes.platform?.toString())
    }

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    /**
     * Keys and order match getExtraBundle, so a field added there needs a matching line here for
     * the params and WebEngage path to carry it.
     */
    override fun getParams(): HashMap<String, Any> {
        params = HashMap()
        putIfPresent("success", attributes.success)
        putIfPresent("currency", attributes.currency)
        putIfPresent("price", attributes.price)
        putIfPresent("discount", attributes.discount)
        putIfPresent("couponCode", attributes.couponCode)
        putIfPresent("productIds", attributes.productIds)
        putIfPresent("productNames", attributes.productNames)
        putIfPresent("durations", attributes.durations)
        putIfPresent("screen", attributes.screen)
        putIfPresent("productType", attributes.productType)
        putIfPresent("finalPrice", attributes.finalPrice)
        putIfPresent("oldPrice", attributes.oldPrice)
        putIfPresent("platform", attributes.platform)
        return params
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE

    /**
     * The pass screens fill a PaymentAttributes; its pass fields are reported under the product
     * names: the possible amount as price, pass cost as finalPrice and original cost as oldPrice.
     */
    constructor(payment: PaymentAttributes) : this(CouponAppliedAttributes().apply {
        // Fields are copied one to one. The six whose names differ between the two types are
        // price, productIds, productNames, durations, finalPrice and oldPrice.
        success = payment.success
        currency = payment.currency
        // price is filled from discountOnPossibleAmount, while discount is copied from its own
        // field, so the two keys carry separate values.
        price = payment.discountOnPossibleAmount
        discount = payment.discount
        couponCode = payment.couponCode
        productIds = payment.passIds
        productNames = payment.passTitles
        durations = payment.passDurations
        screen = payment.screen
        productType = payment.productType
        finalPrice = payment.passCost
        oldPrice = payment.originalCost
        platform = payment.platform
    })
}
