/*
 * Sends "goal_landing_section" with an exam name, product type, product id and name, read from a
 * ProductTypeMapper. They go out as a text Bundle and as the getParams map, which WebEngage also
 * gets.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import analytics.payment.ProductTypeMapper

/**
 * A goal landing page section acted on, with its exam and product, to Firebase and WebEngage.
 */
class GoalLandingSectionEvent(
    private val attributes: ProductTypeMapper
) : BaseAnalyticsEvent() {

    override fun getEventName(): String = "goal_landing_section"

    /**
     * All four fields are passed straight to putString, so they must already be strings. A null
     * field is kept as a null value.
     */
    override fun getExtraBundle(): Bundle = Bundle().apply {
        putString("examName", attributes.examName)
        putString("productType", attributes.productType)
        putString("productId", attributes.productId)
        putString("productName", attributes.productName)
    }

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        // The map is replaced on every call, so the result holds nothing from earlier calls.
        params = HashMap()
        putIfPresent("examName", attributes.examName)
        putIfPresent("productType", attributes.productType)
        putIfPresent("productId", attributes.productId)
        putIfPresent("productName", attributes.productName)
        return params
    }

    /**
     * Returns false for null and for every other service.
     */
    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
}
