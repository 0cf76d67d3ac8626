/*
 * Sends an event with a caller-chosen name to WebEngage and Branch, with five parameters drawn
 * from a payment result state. Both services use the same map built by getParams. WebEngage gets
 * it through a cast to non-null String keys, which holds because every key is one of the constants
 * below.
 */
package com.dornerio.tbapp.analytics.analytics_events

import com.dornerio.tbapp.analytics.Analytics
import analytics.payment.PaymentResultState
import java.util.HashMap

class GlobalCourseVisitedEvent(eName:String, attributes: PaymentResultState) : BaseAnalyticsEvent() {

    /**
     * The name comes from the caller, so this one class can report visits under several event
     * names.
     */
    private val eventName = eName
    private var attributes = PaymentResultState()
    init {
        this.attributes = attributes
    }
    companion object {
        const val PRODUCT_ID = "productID"
        const val PRODUCT_NAME = "productName"
        const val SCREEN = "screen"
        const val IS_PAID = "isPaid"
        const val PREVIOUS_SCREEN = "previousScreen"
    }

    override fun getEventName(): String = eventName

    override fun getParamsForWebEngage(): HashMap<String, Any?> =
        getParams() as HashMap<String, Any?>


    /**
     * Rebuilt on each call. status goes under productID, method under productName, provider under
     * screen, success under isPaid and errorCode under previousScreen.
     */
    override fun getParams(): HashMap<String?, Any?> {
        params = HashMap()
        putIfPresent(PRODUCT_ID, attributes.status)
        putIfPresent(PRODUCT_NAME, attributes.method)
        putIfPresent(SCREEN, attributes.provider)
        putIfPresent(IS_PAID, attributes.success)
        putIfPresent(PREVIOUS_SCREEN, attributes.errorCode)
        return params

    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.WEB_ENGAGE || name == Analytics.ServicesName.BRANCH
}
