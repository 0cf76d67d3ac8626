/*
 * Sends "interested_in_select_course" with nine product, target and click fields from an
 * InterestedInSelectCourseAttributes. getExtraBundle gives them as text, and getParams keeps their
 * own types; WebEngage is sent the getParams map.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.attributes.InterestedInSelectCourseAttributes

/**
 * Reports every field of its InterestedInSelectCourseAttributes under the field's name, to Firebase and WebEngage.
 */
class InterestedInSelectCourseEvent(
    private val attributes: InterestedInSelectCourseAttributes
) : BaseAnalyticsEvent() {

    override fun getEventName(): String = "interested_in_select_course"

    /**
     * The key is "productID" with a capital D, matching the property, and getParams uses the same
     * spelling. Each non-null value becomes its toString text, so a value of 499 arrives as "499".
     * A null field is stored as null.
     */
    override fun getExtraBundle(): Bundle = Bundle().apply {
        putString("productID", attributes.productID?.toString())
        putString("productName", attributes.productName?.toString())
        putString("target", attributes.target?.toString())
        putString("superGroupId", attributes.superGroupId?.toString())
        putString("productType", attributes.productType?.toString())
        putString("value", attributes.value?.toString())
        putString("screen", attributes.screen?.toString())
        putString("category", attributes.category?.toString())
        putString("clickText", attributes.clickText?.toString())
    }

    /**
     * WebEngage gets exactly the map getParams builds, with the same nine keys as the Bundle.
     */
    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        // params is replaced before any field is added, so each call's map starts empty.
        params = HashMap()
        putIfPresent("productID", attributes.productID)
        putIfPresent("productName", attributes.productName)
        putIfPresent("target", attributes.target)
        putIfPresent("superGroupId", attributes.superGroupId)
        putIfPresent("productType", attributes.productType)
        putIfPresent("value", attributes.value)
        putIfPresent("screen", attributes.screen)
        putIfPresent("category", attributes.category)
        putIfPresent("clickText", attributes.clickText)
        return params
    }

    /**
     * True only for Firebase and WebEngage; false for null.
     */
    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
}
