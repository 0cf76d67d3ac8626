/*
 * Reports the thirteen fields of a CourseBuyNowAttributes as the "course_buy_now_clicked" event.
 * getExtraBundle renders each one as a string in a Bundle. getParams puts the raw values into the
 * inherited params map, and getParamsForWebEngage hands back that same map. isEnabledFor accepts
 * only Firebase and WebEngage.
 */
package com.dornerio.tbapp.analytics.analytics_events

import analyticsdata.CourseBuyNowAttributes
import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics

/**
 * Reports every field of its CourseBuyNowAttributes under the field's name, to Firebase and WebEngage.
 */
class CourseBuyNowClickedEvent(
    private val attributes: CourseBuyNowAttributes
) : BaseAnalyticsEvent() {

    override fun getEventName(): String = "course_buy_now_clicked"

    /**
     * Flags such as isFree and isCourseCta go in as text through ?.toString(), not as Bundle
     * booleans; for example, a Boolean true becomes "true", and a null flag is stored as a null
     * string.
     */
    override fun getExtraBundle(): Bundle = Bundle().apply {
        putString("productName", attributes.productName?.toString())
        putString("productId", attributes.productId?.toString())
        putString("productCost", attributes.productCost?.toString())
        putString("productType", attributes.productType?.toString())
        putString("oldCost", attributes.oldCost?.toString())
        putString("isFree", attributes.isFree?.toString())
        // startDate and endDate also become their toString() text, so their format is whatever
        // their type prints.
        putString("startDate", attributes.startDate?.toString())
        putString("endDate", attributes.endDate?.toString())
        putString("screen", attributes.screen?.toString())
        putString("courseDuration", attributes.courseDuration?.toString())
        putString("clickText", attributes.clickText?.toString())
        putString("ctaType", attributes.ctaType?.toString())
        putString("isCourseCta", attributes.isCourseCta?.toString())
    }

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        // The map is rebuilt on each call, so getParams and getParamsForWebEngage each produce a
        // fresh result instead of reusing an earlier one.
        params = HashMap()
        putIfPresent("productName", attributes.productName)
        putIfPresent("productId", attributes.productId)
        putIfPresent("productCost", attributes.productCost)
        putIfPresent("productType", attributes.productType)
        putIfPresent("oldCost", attributes.oldCost)
        putIfPresent("isFree", attributes.isFree)
        putIfPresent("startDate", attributes.startDate)
        putIfPresent("endDate", attributes.endDate)
        putIfPresent("screen", attributes.screen)
        putIfPresent("courseDuration", attributes.courseDuration)
        putIfPresent("clickText", attributes.clickText)
        putIfPresent("ctaType", attributes.ctaType)
        putIfPresent("isCourseCta", attributes.isCourseCta)
        return params
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
}
