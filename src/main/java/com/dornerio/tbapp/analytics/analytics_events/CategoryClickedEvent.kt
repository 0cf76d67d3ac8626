/*
 * Builds the "category_clicked" event from a ZalteTiaCategoryClickedAttributes and reports its
 * five fields two ways. getExtraBundle puts them into a Bundle as strings, and getParams puts the
 * raw values into the params map, which WebEngage also receives. Only Firebase and WebEngage are
 * enabled.
 */
package com.dornerio.tbapp.analytics.analytics_events

import analytics.payment.ZalteTiaCategoryClickedAttributes
import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics

/**
 * Reports every field of its ZalteTiaCategoryClickedAttributes under the field's name, to Firebase and WebEngage.
 */
class CategoryClickedEvent(
    private val attributes: ZalteTiaCategoryClickedAttributes
) : BaseAnalyticsEvent() {

    override fun getEventName(): String = "category_clicked"

    override fun getExtraBundle(): Bundle = Bundle().apply {
        putString("category", attributes.category?.toString())
        putString("clickText", attributes.clickText?.toString())
        putString("productName", attributes.productName?.toString())
        putString("enrollmentStatus", attributes.enrollmentStatus?.toString())
        // position is converted to text like the rest, so its Bundle value is a string even if the
        // attribute is numeric.
        putString("position", attributes.position?.toString())
    }

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        // A new map on each call keeps this event's params from mixing with an earlier build.
        params = HashMap()
        putIfPresent("category", attributes.category)
        putIfPresent("clickText", attributes.clickText)
        putIfPresent("productName", attributes.productName)
        putIfPresent("enrollmentStatus", attributes.enrollmentStatus)
        putIfPresent("position", attributes.position)
        return params
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
}
