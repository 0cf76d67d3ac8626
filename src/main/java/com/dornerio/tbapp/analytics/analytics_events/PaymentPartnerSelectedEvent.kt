/*
 * Records the choice of a payment partner for two services. Firebase reads a Bundle built once in
 * the constructor, while WebEngage reads a map that getParams rebuilds on each call. Both carry
 * the same seven keys from the attributes, with paymentMedium sent as medium and
 * paymentMediumPosition sent as position.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics.ServicesName
import analytics.payment.PaymentPartnerSelectedEventAttributes

class PaymentPartnerSelectedEvent(val attributes: PaymentPartnerSelectedEventAttributes) : BaseAnalyticsEvent() {

    override fun getEventName() = "payment_partner_selected"
    private var bundle: Bundle? = null

    init {
        bundle = Bundle().apply {
            putString("medium", attributes.paymentMedium)
            putString("ppId", attributes.ppId)
            putString("productId", attributes.productId)
            putString("productName", attributes.productName)
            putString("productType", attributes.productType)
            putString("type", attributes.type)
            putString("position", attributes.paymentMediumPosition)
        }
    }

    override fun getExtraBundle(): Bundle? {
        return bundle
    }

    /**
     * The same seven keys, built by getParams.
     */
    override fun getParamsForWebEngage(): HashMap<String, Any?>? {
        return getParams() as HashMap<String, Any?>
    }

    override fun getParams(): HashMap<*, *> {
        // A fresh map on each call keeps keys from an earlier call from carrying over; the
        // putIfPresent calls below fill this inherited field.
        map = HashMap<String, Any>()

        putIfPresent("medium", attributes.paymentMedium)
        putIfPresent("ppId", attributes.ppId)
        putIfPresent("productId", attributes.productId)
        putIfPresent("productName", attributes.productName)
        putIfPresent("productType", attributes.productType)
        putIfPresent("type", attributes.type)
        putIfPresent("position", attributes.paymentMediumPosition)

        return map
    }

    override fun isEnabledFor(name : ServicesName?): Boolean {
        // Both listed services return true, while Branch, any other value or null returns false.
        if(name == ServicesName.FIREBASE || name == ServicesName.WEB_ENGAGE) {
            return true
        } else {
            return false
        }
    }
}
