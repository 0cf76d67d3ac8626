package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import analytics.payment.ProductPurchaseAttributes2
import com.dornerio.tbapp.analytics.Analytics

/**
 * Firebase-only event. All values are copied into the bundle when the event is constructed.
 */
class PaymentTypeSelectedEvent(attributes: ProductPurchaseAttributes2) : AnalyticsEvent2() {
    /**
     * amount and discountValue go in as doubles, so Firebase gets them as numbers rather than
     * strings.
     */
    private val params15: Bundle = Bundle().apply {
        putString("productID", attributes.e())
        putString("productName", attributes.f())
        putDouble("amount", attributes.a())
        putString("screen", attributes.g())
        putString("category", attributes.b())
        putString("coupon", attributes.c())
        putDouble("discountValue", attributes.d())
        putString("type", attributes.h())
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
