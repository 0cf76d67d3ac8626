/*
 * Sends one QuizClickAttributes as quiz_click in two forms. getExtraBundle builds a Bundle whose
 * eight values are all text, and getParams builds a map of the same eight keys that keeps each
 * value's type. getParamsForWebEngage returns getParams, so each WebEngage call also rebuilds the
 * shared params field.
 */
package com.dornerio.tbapp.analytics.analytics_events

import analytics.QuizClickAttributes
import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics

/**
 * Reports every field of its QuizClickAttributes under the field's name, to Firebase and WebEngage.
 */
class QuizClickEvent(
    private val attributes: QuizClickAttributes
) : BaseAnalyticsEvent() {

    override fun getEventName(): String = "quiz_click"

    /**
     * A testId or categoryId that is not a String is turned into its text, and a null one is
     * stored as a null entry rather than dropped.
     */
    override fun getExtraBundle(): Bundle = Bundle().apply {
        putString("testName", attributes.testName?.toString())
        putString("sectionName", attributes.sectionName?.toString())
        putString("testType", attributes.testType?.toString())
        putString("testId", attributes.testId?.toString())
        putString("categoryId", attributes.categoryId?.toString())
        putString("targetName", attributes.targetName?.toString())
        putString("screen", attributes.screen?.toString())
        putString("action", attributes.action?.toString())
    }

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        params = HashMap()
        putIfPresent("testName", attributes.testName)
        putIfPresent("sectionName", attributes.sectionName)
        putIfPresent("testType", attributes.testType)
        putIfPresent("testId", attributes.testId)
        putIfPresent("categoryId", attributes.categoryId)
        putIfPresent("targetName", attributes.targetName)
        putIfPresent("screen", attributes.screen)
        putIfPresent("action", attributes.action)
        return params
    }

    /**
     * Null and every other service get false.
     */
    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
}
