/*
 * Describes a payment start for both Firebase and WebEngage. The init block fills a Bundle with
 * eight purchase fields for getExtraBundle, while getParams rebuilds a map with the same keys
 * through putIfPresent, and getParamsForWebEngage simply delegates to it. Both outputs read the
 * public attributes property, so the two payloads share key names.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import analytics.payment.CoursePurchaseData

class InitiatePaymentEvent(val attributes: CoursePurchaseData) : BaseAnalyticsEvent() {
    private val bundle: Bundle = Bundle()

    init {
        bundle.apply {
            putString("productId", attributes.productId)
            putString("productName", attributes.productName)
            putString("productType", attributes.productType)
            putString("type", attributes.type)
            putString("screen", attributes.screen)
            // value goes in as an Int and discount_value as a Long; that key is snake_case unlike
            // the camelCase keys around it, and getParams uses the same spelling.
            putInt("value", attributes.value)
            putString("coupon", attributes.coupon)
            putLong("discount_value", attributes.discountValue)
        }
    }

    companion object {
    }

    override fun getExtraBundle(): Bundle {
        return bundle
    }

    override fun getParamsForWebEngage(): HashMap<String, Any> {
        return getParams()
    }

    override fun getParams(): HashMap<String, Any> {
        // A fresh map is assigned on each call, so entries from an earlier call never carry over
        // and a previously returned map is left untouched.
        params = HashMap()
        putIfPresent("productId", attributes.productId)
        putIfPresent("productName", attributes.productName)
        putIfPresent("productType", attributes.productType)
        putIfPresent("type", attributes.type)
        putIfPresent("screen", attributes.screen)
        putIfPresent("value", attributes.value)
        putIfPresent("coupon", attributes.coupon)
        putIfPresent("discount_value", attributes.discountValue)
        return params
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        return name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
    }

    override fun getEventName(): String {
        return "initiate_payment"
    }
}
