/*
 * Builds the Firebase-only "payment_failed" event. The init block computes all extras once and
 * stores them in a read-only bundle that getExtraBundle returns; no params map is built for other
 * services. The product category is converted through ProductTypeMapper, and the medium and
 * transID keys are added only under conditions.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import analytics.payment.PaymentFailedEventAttributes
import com.dornerio.tbapp.analytics.Analytics

class PaymentFailedEvent (attributes: PaymentFailedEventAttributes):
    BaseAnalyticsEvent() {
    private val bundle: Bundle
        get

    override fun getExtraBundle(): Bundle? {
        return bundle
    }

    override fun getEventName(): String {
        return "payment_failed"
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        return name == Analytics.ServicesName.FIREBASE
    }

    init {
        val extras = Bundle()
        extras.putString("coupon", attributes.coupon)
        extras.putString("currency", attributes.currency)
        extras.putDouble("value", attributes.finalAmount)
        extras.putString("productType", ProductTypeMapper.toProductType(attributes.productCategory))
        extras.putString("productID", attributes.productID)
        extras.putString("productName", attributes.productName)
        extras.putString("screen", attributes.screen)
        extras.putString("type", attributes.paymentType)

        val paymentEventAttributes = attributes.paymentEventAttributes
        // Without payment event attributes the "medium" key is absent. For the "cards" medium the
        // value joins brand, type and bank: brand "A", type "B" and bank "C" give "A B - C". Any
        // other medium is stored as is.
        if (paymentEventAttributes != null) {
            if (paymentEventAttributes.paymentMedium == "cards") {
                extras.putString("medium", paymentEventAttributes.ppCardBrand + " " + paymentEventAttributes.ppCardType + " - " + paymentEventAttributes.ppCardBank)
            } else {
                extras.putString("medium", paymentEventAttributes.paymentMedium)
            }
        }

        extras.putString("category", attributes.paymentCategory)
        extras.putString("label", attributes.label)
        extras.putDouble("discountValue", attributes.discountValue)

        // transID is left out when the ID is empty or only whitespace, so the key may be missing
        // from the bundle.
        if (!attributes.transactionId.isBlank()) {
            extras.putString("transID", attributes.transactionId)
        }
        bundle = extras
    }

    companion object
}
