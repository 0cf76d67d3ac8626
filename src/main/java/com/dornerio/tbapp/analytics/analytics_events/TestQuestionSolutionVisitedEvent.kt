/*
 * Records a visit to a question's solution for Firebase and WebEngage under
 * "question_solution_visited". The bundle is built once in the constructor. The params map is
 * rebuilt on each getParams call and reused for WebEngage. Both draw on the same attributes, but
 * they use different keys and partly different fields.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import eventattributes.TestQuestionSolutionVisitedAttributes

class TestQuestionSolutionVisitedEvent(
    private val attributes: TestQuestionSolutionVisitedAttributes
) : BaseAnalyticsEvent() {
    private val eventName = "question_solution_visited"
    private var bundle: Bundle = Bundle()

    init {
        bundle = Bundle().apply {
            putString("entityID", attributes.entityId)
            putString("screen", attributes.screen)
            putString("entityName", attributes.entityName)
            putString("target", attributes.target)
            putString("type", attributes.type)
            putString("language", attributes.language)
            putString("label", attributes.label)
            putString("questionID", attributes.questionId)
            putString("subject", attributes.subject)
            // watchTime and duration go in as longs and are the only values in the bundle that are
            // not strings.
            putLong("watchTime", attributes.watchTime)
            putLong("duration", attributes.duration)
        }
    }

    override fun getExtraBundle(): Bundle {
        return bundle
    }

    override fun getEventName(): String {
        return eventName
    }

    override fun getParamsForWebEngage(): HashMap<String?, Any?>? {
        return getParams() as HashMap<String?, Any?>
    }

    override fun getParams(): HashMap<*, *>? {
        params = hashMapOf()

        // This map renames several attributes: entityName becomes "testName", entityId becomes
        // "testID", target becomes "exam" and label becomes "attemptState". As a result, one value
        // has different keys in params and in the bundle.
        putIfPresent("testName", attributes.entityName)
        putIfPresent("testID", attributes.entityId)
        // isFree, isLive and category appear only in params, while type appears only in the
        // bundle.
        putIfPresent("isFree", attributes.isFree)
        putIfPresent("isLive", attributes.isLive)
        putIfPresent("exam", attributes.target)
        putIfPresent("language", attributes.language)
        putIfPresent("category", attributes.category)
        putIfPresent("screen", attributes.screen)
        putIfPresent("watchTime", attributes.watchTime)
        putIfPresent("duration", attributes.duration)
        putIfPresent("questionID", attributes.questionId)
        putIfPresent("subject", attributes.subject)
        putIfPresent("attemptState", attributes.label)

        return params
    }
    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        return name == Analytics.ServicesName.WEB_ENGAGE || name == Analytics.ServicesName.FIREBASE
    }
}
