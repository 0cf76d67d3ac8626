/*
 * Describes a zaltetia_callback_requested event that is enabled for WebEngage, Branch and
 * Firebase. It carries productID, screen and productName. The Bundle is fixed in init. getParams
 * rebuilds a map on each call from the kept attributes object. The WebEngage parameters are that
 * same getParams map, so both services receive identical keys.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import androidx.core.os.bundleOf
import analytics.payment.CallbackRequestedAttributes
import com.dornerio.tbapp.analytics.Analytics

class ZaltetiaCallbackRequestedEvent(
    callbackRequestedEventAttributes: CallbackRequestedAttributes
) : BaseAnalyticsEvent() {

    private var attributes = CallbackRequestedAttributes()
    private var params = Bundle()

    init {
        attributes = callbackRequestedEventAttributes
        with(attributes) {
            params = bundleOf(
                "productID" to productID,
                "screen" to screen,
                "productName" to productName
            )
        }
    }

    override fun getExtraBundle(): Bundle {
        return params
    }

    override fun getEventName(): String {
        return "zaltetia_callback_requested"
    }

    /**
     * This delegates to getParams and casts the result, so WebEngage gets a freshly rebuilt map
     * and the inherited map field is reassigned as a side effect.
     */
    override fun getParamsForWebEngage(): HashMap<String?, Any?> {
        return getParams() as HashMap<String?, Any?>
    }

    /**
     * Keys are added in a different order than in the Bundle; this does not matter for a HashMap.
     */
    override fun getParams(): HashMap<*, *>? {
        with(attributes) {
            map = HashMap<String, Any?>()
            putIfPresent("productID", attributes.productID)
            putIfPresent("productName", attributes.productName)
            putIfPresent("screen", attributes.screen)
            return map
        }
    }

    /**
     * Only null and services other than these three return false.
     */
    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        return name == Analytics.ServicesName.WEB_ENGAGE
                || name == Analytics.ServicesName.BRANCH
                || name == Analytics.ServicesName.FIREBASE
    }
}
