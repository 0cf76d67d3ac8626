/*
 * Reports an FAQ tap from ten fields of a GenericEventState. These cover the screen and the
 * category, action, label, value and count fields, plus the FAQ's index and the goal and course it
 * belongs to. getExtraBundle gives them as text, and getParams gives them as raw values for
 * WebEngage. Only Firebase and WebEngage are enabled.
 */
package com.dornerio.tbapp.analytics.analytics_events

import analytics.payment.GenericEventState
import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics

/**
 * Reports every field of its GenericEventState under the field's name, to Firebase and WebEngage.
 */
class FaqClickedEvent(
    private val attributes: GenericEventState
) : BaseAnalyticsEvent() {

    override fun getEventName(): String = "faq_clicked"

    /**
     * Numeric fields become text here, so a faqIndex of 2 is stored as "2"; a null field is passed
     * to putString as null.
     */
    override fun getExtraBundle(): Bundle = Bundle().apply {
        putString("screen", attributes.screen?.toString())
        putString("category", attributes.category?.toString())
        putString("action", attributes.action?.toString())
        putString("label", attributes.label?.toString())
        putString("value", attributes.value?.toString())
        putString("count", attributes.count?.toString())
        putString("faqIndex", attributes.faqIndex?.toString())
        putString("goalId", attributes.goalId?.toString())
        putString("goalName", attributes.goalName?.toString())
        putString("courseName", attributes.courseName?.toString())
    }

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    /**
     * The keys are the same ten as the bundle and keep each value's own type. A fresh HashMap
     * replaces params on every call, so a repeated call never keeps stale entries.
     */
    override fun getParams(): HashMap<String, Any> {
        params = HashMap()
        putIfPresent("screen", attributes.screen)
        putIfPresent("category", attributes.category)
        putIfPresent("action", attributes.action)
        putIfPresent("label", attributes.label)
        putIfPresent("value", attributes.value)
        putIfPresent("count", attributes.count)
        putIfPresent("faqIndex", attributes.faqIndex)
        putIfPresent("goalId", attributes.goalId)
        putIfPresent("goalName", attributes.goalName)
        putIfPresent("courseName", attributes.courseName)
        return params
    }

    /**
     * Returns true only for FIREBASE and WEB_ENGAGE.
     */
    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
}
