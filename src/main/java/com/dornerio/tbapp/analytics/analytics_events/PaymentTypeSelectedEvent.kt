/*
 * Describes a "payment_type_selected" analytics event sent only to Firebase, holding product,
 * price, screen, coupon and payment type details from a PaymentTypeSelectedAttributes. The
 * constructor argument is not kept as a field. Its values are copied into one Bundle at
 * construction, and getExtraBundle returns that Bundle unchanged.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import analytics.payment.PaymentTypeSelectedAttributes
import com.dornerio.tbapp.analytics.Analytics

class PaymentTypeSelectedEvent(attributes: PaymentTypeSelectedAttributes) : BaseAnalyticsEvent() {
    private val params15: Bundle = Bundle().apply {
        putString("productID", attributes.productId())
        putString("productName", attributes.productName())
        // amount and discountValue are stored with putDouble while the other six fields are
        // strings, so readers of the Bundle must fetch these two keys as doubles.
        putDouble("amount", attributes.amount())
        putString("screen", attributes.screen())
        putString("category", attributes.category())
        putString("coupon", attributes.coupon())
        putDouble("discountValue", attributes.discountValue())
        putString("type", attributes.type())
    }

    override fun getExtraBundle(): Bundle {
        return params15
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        return when (name) {
            Analytics.ServicesName.FIREBASE -> true
            else -> {
                false
            }
        }
    }

    override fun getEventName(): String {
        return "payment_type_selected"
    }
    companion object {

    }


    }
