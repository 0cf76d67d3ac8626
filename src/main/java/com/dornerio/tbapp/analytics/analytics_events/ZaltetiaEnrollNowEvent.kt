/*
 * Describes the "zaltetia_enroll_now" event, sent to WebEngage, Firebase and Branch. The product
 * ID, product name and screen go into a Bundle built in init and, for WebEngage, into a map that
 * getParams rebuilds on each call.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import analytics.payment.ZaltetiaEnrollNowEventAttributes
import com.dornerio.tbapp.analytics.Analytics

class ZaltetiaEnrollNowEvent(private var attributes: ZaltetiaEnrollNowEventAttributes) : BaseAnalyticsEvent() {

    private var bundle: Bundle = Bundle()
    private val eventName: String = "zaltetia_enroll_now"

    init {
        bundle.apply {
            putString("productID",attributes.productID)
            putString("productName",attributes.productName)
            putString("screen",attributes.screen)
        }
    }

    override fun getExtraBundle(): Bundle = bundle
    override fun getEventName(): String = eventName
    override fun getParamsForWebEngage(): HashMap<String, Any?> = getParams()

    /**
     * Assigning a new map to params before filling it means each call returns at most these three
     * keys, with nothing left from a previous call.
     */
    override fun getParams(): HashMap<String, Any?> {
        params = HashMap()
        params!!.apply {
            putIfPresent("productID",attributes.productID)
            putIfPresent("productName",attributes.productName)
            putIfPresent("screen",attributes.screen)
        }
        return params!!
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        return when (name) {
            Analytics.ServicesName.WEB_ENGAGE,
            Analytics.ServicesName.FIREBASE,  -> true
            Analytics.ServicesName.BRANCH->true
            else -> false
        }
    }
}
