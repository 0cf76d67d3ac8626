/*
 * Builds the payment_alert_clicked event from PaymentAlertClickedAttributes, sending the same
 * seven fields as a Bundle and as a WebEngage map. It is enabled for FIREBASE and WEB_ENGAGE.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import analytics.payment.PaymentAlertClickedAttributes
import com.dornerio.tbapp.analytics.Analytics

class PaymentAlertClickedEvent(val attributes: PaymentAlertClickedAttributes) : BaseAnalyticsEvent() {

    /**
     * Built once during construction, since property initializers run then. amount is stored with
     * putDouble, while every other field goes through putString.
     */
    private val bundle = Bundle().apply {
        putString("productID", attributes.productId)
        putString("productName", attributes.productName)
        putString("screen", attributes.screen)
        putDouble("amount", attributes.amount)
        putString("type", attributes.type)
        putString("clickText", attributes.clickText)
        putString("category", attributes.category)
    }

    override fun getEventName(): String = "payment_alert_clicked"

    override fun getExtraBundle(): Bundle {
        return bundle
    }

    override fun getParamsForWebEngage(): HashMap<String, Any> {
        // Only getParamsForWebEngage is overridden here, and it overwrites the inherited params
        // with a fresh map on each call.
        params = HashMap<String, Any>()

        putIfPresent("productID", attributes.productId)
        putIfPresent("productName", attributes.productName)
        putIfPresent("screen", attributes.screen)
        putIfPresent("amount", attributes.amount)
        putIfPresent("type", attributes.type)
        putIfPresent("clickText", attributes.clickText)
        putIfPresent("category",attributes.category)

        return params as HashMap<String, Any>
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        return name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
    }

    companion object
}
