/*
 * Reports a tapped course card as "course_clicked" from eight values of a CourseEventBuilder.
 * Unlike the sibling events, getExtraBundle keeps position, cost and oldCost as Bundle ints and
 * passes the strings straight through. getParams fills the params map with the same eight values,
 * and WebEngage also gets that map. Only WebEngage and Firebase are enabled.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import analytics.payment.CourseEventBuilder
import com.dornerio.tbapp.analytics.Analytics

/**
 * A course (or pass) card tapped, with where it stood, sent to WebEngage and Firebase.
 */
class CourseClickEvent(private val attributes: CourseEventBuilder) : BaseAnalyticsEvent() {

    override fun getExtraBundle(): Bundle = Bundle().apply {
        putString("title", attributes.title)
        // The key is spelled courseID while the property is courseId. getParams uses the same key,
        // so the two outputs stay matched.
        putString("courseID", attributes.courseId)
        putString("action", attributes.action)
        putString("section", attributes.section)
        // putInt takes a non-null Int, so these three values are always present in the Bundle.
        putInt("position", attributes.position)
        putInt("cost", attributes.cost)
        putInt("oldCost", attributes.oldCost)
        putString("screen", attributes.screen)
    }

    override fun getEventName(): String = "course_clicked"

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        params = HashMap()
        putIfPresent("title", attributes.title)
        putIfPresent("courseID", attributes.courseId)
        putIfPresent("action", attributes.action)
        putIfPresent("section", attributes.section)
        putIfPresent("position", attributes.position)
        putIfPresent("cost", attributes.cost)
        putIfPresent("oldCost", attributes.oldCost)
        putIfPresent("screen", attributes.screen)
        return params
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.WEB_ENGAGE || name == Analytics.ServicesName.FIREBASE
}
