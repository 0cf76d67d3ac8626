/*
 * Reports the category and pageUrl of a CustomScreenVisitAttributes as the "course_entity" event.
 * getExtraBundle puts them into a Bundle as strings, and getParams puts the raw values into the
 * params map that WebEngage also receives. Only Firebase and WebEngage are enabled.
 */
package com.dornerio.tbapp.analytics.analytics_events

import analytics.payment.CustomScreenVisitAttributes
import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics

/**
 * Reports every field of its CustomScreenVisitAttributes under the field's name, to Firebase and WebEngage.
 */
class CourseEntityEvent(
    private val attributes: CustomScreenVisitAttributes
) : BaseAnalyticsEvent() {

    override fun getEventName(): String = "course_entity"

    override fun getExtraBundle(): Bundle = Bundle().apply {
        // Both keys are always written, and a null field becomes a null string value.
        putString("category", attributes.category?.toString())
        putString("pageUrl", attributes.pageUrl?.toString())
    }

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        params = HashMap()
        putIfPresent("category", attributes.category)
        putIfPresent("pageUrl", attributes.pageUrl)
        return params
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
}
