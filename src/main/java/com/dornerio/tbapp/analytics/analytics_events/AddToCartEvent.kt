/*
 * Sends the "add_to_cart" event, whose keys currency, value, item_id, item_name, item_category and
 * screen are filled from the CartAttributes. service holds the single service that isEnabledFor
 * accepts.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import analytics.payment.CartAttributes
import com.dornerio.tbapp.analytics.Analytics

/**
 * A product put in the cart, sent to one service only: Firebase unless the caller picks another
 * (Branch reads the attributes directly).
 */
class AddToCartEvent(val attributes: CartAttributes) : BaseAnalyticsEvent() {

    /**
     * Defaults to Firebase; both setters below change this same field.
     */
    var service: Analytics.ServicesName = Analytics.ServicesName.FIREBASE

    fun setServicesName(service: Analytics.ServicesName) {
        this.service = service
    }

    fun setServiceName(service: Analytics.ServicesName) {
        this.service = service
    }

    override fun getEventName(): String = "add_to_cart"

    override fun getParams(): HashMap<String?, Any?> {
        params = HashMap()
        putIfPresent("currency", attributes.currency)
        // revenue is sent under the key "value".
        putIfPresent("value", attributes.revenue)
        putIfPresent("item_id", attributes.productId)
        putIfPresent("item_name", attributes.productName)
        putIfPresent("item_category", attributes.itemCategory)
        putIfPresent("screen", attributes.screenName)
        return params
    }

    override fun getExtraBundle(): Bundle = Bundle().apply {
        putString("currency", attributes.currency)
        // revenue goes in as a double, while the other keys are strings.
        putDouble("value", attributes.revenue)
        putString("item_id", attributes.productId)
        putString("item_name", attributes.productName)
        putString("item_category", attributes.itemCategory)
        putString("screen", attributes.screenName)
    }

    /**
     * For example, after setServiceName(BRANCH) Firebase no longer gets the event.
     */
    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean = name == service
}
