/*
 * Builds the "question_visited" event for a test question and sends it to Firebase and WebEngage.
 * The constructor keeps the attributes and fills a Bundle for getExtraBundle. getParams builds a
 * second, differently keyed map from the same attributes on each call, and getParamsForWebEngage
 * returns it. Adding or changing a field may therefore mean editing both places.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import analytics.payment.TestQuestionVisitedEventAttributes
import com.dornerio.tbapp.analytics.Analytics

class TestQuestionVisitedEvent(testQuestionVisitedEventAttributes: TestQuestionVisitedEventAttributes): BaseAnalyticsEvent() {

    private var attributes = TestQuestionVisitedEventAttributes()
    private var bundle: Bundle = Bundle()
    private val eventName: String= "question_visited"

    init {
        // Stored so getParams can read fields after construction.
        attributes = testQuestionVisitedEventAttributes
        val b = Bundle()
        // Bundle keys follow the shared naming: the test ID goes under "entityID", the test name
        // under "entityName" and the attempt state under "label".
        b.putString("entityID", testQuestionVisitedEventAttributes.testId)
        b.putString("screen", testQuestionVisitedEventAttributes.screen)
        b.putString("entityName", testQuestionVisitedEventAttributes.testName)
        b.putString("target", testQuestionVisitedEventAttributes.target)
        b.putString("type", testQuestionVisitedEventAttributes.type)
        b.putString("language", testQuestionVisitedEventAttributes.language)
        b.putString("label", testQuestionVisitedEventAttributes.attemptState)
        b.putString("questionID", testQuestionVisitedEventAttributes.questionId)
        b.putString("subject", testQuestionVisitedEventAttributes.subject)
        // watchTime and duration are stored as longs; all other Bundle values are strings.
        b.putLong("watchTime", testQuestionVisitedEventAttributes.watchTime)
        b.putLong("duration", testQuestionVisitedEventAttributes.duration)
        b.putString("category", testQuestionVisitedEventAttributes.category)

        bundle = b
    }

    override fun getEventName(): String {
        return eventName
    }

    override fun getExtraBundle(): Bundle? {
        return bundle
    }

    override fun getParamsForWebEngage(): HashMap<String?, Any?> {
        return getParams() as HashMap<String?, Any?>
    }

    override fun getParams(): HashMap<*, *>? {


        // Unlike the Bundle, this map uses the keys "testId", "testName", "attemptState" and
        // "exam" (from target), and adds isFree and isLive, which the Bundle lacks. It is reset
        // first so each call starts empty.
        params = HashMap()

        putIfPresent("testName",attributes.testName)
        putIfPresent("testId",attributes.testId)
        putIfPresent("isFree",attributes.isFree)
        putIfPresent("isLive",attributes.isLive)
        putIfPresent("type",attributes.type)
        putIfPresent("exam",attributes.target)
        putIfPresent("language",attributes.language)
        putIfPresent("category",attributes.category)
        putIfPresent("screen",attributes.screen)
        putIfPresent("watchTime",attributes.watchTime)
        putIfPresent("duration",attributes.duration)
        putIfPresent("questionID",attributes.questionId)
        putIfPresent("subject",attributes.subject)
        putIfPresent("attemptState",attributes.attemptState)

        return params
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        // Null or any service other than WebEngage and Firebase gives false.
        return name == Analytics.ServicesName.WEB_ENGAGE || name == Analytics.ServicesName.FIREBASE

    }

    companion object
}
