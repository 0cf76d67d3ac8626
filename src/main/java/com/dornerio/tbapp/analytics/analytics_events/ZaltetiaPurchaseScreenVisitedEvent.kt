/*
 * Sends a purchase screen visit to WebEngage and Branch but not to Firebase. It uses a three-key
 * map that getParams rebuilds on every call, and this class builds no Bundle of its own.
 */
package com.dornerio.tbapp.analytics.analytics_events

import com.dornerio.tbapp.analytics.Analytics.ServicesName
import analytics.payment.ZaltetiaPurchaseScreenAttributes

class ZaltetiaPurchaseScreenVisitedEvent(
    private val attributes: ZaltetiaPurchaseScreenAttributes
) : BaseAnalyticsEvent() {

    override fun getEventName() = "zaltetia_purchase_screen_visited"

    override fun getParamsForWebEngage(): HashMap<String?, Any?>? {
        return getParams() as HashMap<String?, Any?>
    }

    override fun getParams(): HashMap<*, *>? {
        // Resetting the inherited map first keeps keys from a previous call out of the result.
        map = HashMap<String, Any>()

        putIfPresent("screen", attributes.screen)
        putIfPresent("productID", attributes.productId)
        putIfPresent("productName", attributes.productName)
        return map
    }

    override fun isEnabledFor(name : ServicesName?): Boolean {
        return name == ServicesName.WEB_ENGAGE || name == ServicesName.BRANCH
    }
}
