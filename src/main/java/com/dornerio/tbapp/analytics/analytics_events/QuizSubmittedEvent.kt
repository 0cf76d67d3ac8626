/*
 * Describes a quiz submission event whose name defaults to "quiz_submitted" and can be replaced
 * through the constructor. Firebase gets a six-value Bundle filled once in init, while WebEngage
 * gets a nineteen-key map rebuilt on each getParamsForWebEngage call. isEnabledFor sends to
 * WebEngage only under the default name.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import analytics.payment.QuizSubmittedEventAttributes
import com.dornerio.tbapp.analytics.Analytics

class QuizSubmittedEvent(private var attributes: QuizSubmittedEventAttributes, name: String?) : BaseAnalyticsEvent() {

    private var bundle: Bundle = Bundle()

    private var eventName: String = "quiz_submitted"

    /**
     * Any non-null name, even an empty string, replaces the default before the bundle is built;
     * null keeps "quiz_submitted".
     */
    init {
        name?.let {
            eventName = name
        }
        bundle.apply {
            putString("entityID",attributes.entityID)
            putString("type",attributes.type)
            putString("target",attributes.target)
            putString("screen",attributes.screen)
            putString("entityName",attributes.entityName)
            putString("clickText",attributes.clickText)
        }
    }

    override fun getExtraBundle(): Bundle = bundle

    override fun getEventName(): String = eventName

    override fun getParamsForWebEngage(): HashMap<String, Any?> {
        // Replacing params with a new map on each call keeps keys from an earlier call from
        // lingering.
        params = HashMap()
        params!!.apply {
            putIfPresent("course",attributes.course)
            putIfPresent("testID",attributes.testID)
            putIfPresent("testName",attributes.testName)
            putIfPresent("subject",attributes.subject)
            putIfPresent("exam",attributes.exam)
            putIfPresent("examList",attributes.examList)
            putIfPresent("servesOnDate",attributes.servesOnDate)
            putIfPresent("language",attributes.language)
            putIfPresent("screen",attributes.screen)
            putIfPresent("target",attributes.target)
            putIfPresent("targetID",attributes.targetID)
            putIfPresent("targetGroup",attributes.targetGroup)
            putIfPresent("targetGroupID",attributes.targetGroupID)
            putIfPresent("superGroup",attributes.superGroup)
            putIfPresent("superGroupID",attributes.superGroupID)
            putIfPresent("isLive",attributes.isLive)
            putIfPresent("metaDataType",attributes.metaDataType)
            putIfPresent("method",attributes.method)
            putIfPresent("fromBanner",attributes.fromBanner)
        }
        return params!!
    }

    /**
     * WebEngage is enabled only when eventName equals "quiz_submitted", which holds for a null
     * name or that exact string: constructed with "quiz_started", the event goes to Firebase only.
     * Any other service or a null service name returns false.
     */
    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        return when (name) {
            Analytics.ServicesName.WEB_ENGAGE -> if(eventName=="quiz_submitted") true else false
            Analytics.ServicesName.FIREBASE -> true
            else -> false
        }
    }
}
