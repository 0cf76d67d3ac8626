/*
 * Builds the study_lesson_paused event from StudyLessonPausedAttributes, gated entirely by
 * webEngageEnabled. The Bundle is fixed at construction with five fields. The map, rebuilt on each
 * getParams call, adds chapter and section details, and getParamsForWebEngage returns that map.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import analytics.payment.StudyLessonPausedAttributes
import com.dornerio.tbapp.analytics.Analytics

class StudyLessonPausedEvent(
    private val attributes: StudyLessonPausedAttributes,
    private val webEngageEnabled: Boolean
) : BaseAnalyticsEvent() {

    override fun getEventName(): String = "study_lesson_paused"

    private var bundle: Bundle = Bundle()

    init {
        bundle = Bundle().apply {
            putString("entityID", attributes.entityID)
            putString("screen", attributes.screen)
            putString("type", attributes.type)
            putString("entityName", attributes.entityName)
            putString("superGroup", attributes.superGroup)
        }
    }

    override fun getExtraBundle(): Bundle {
        return bundle
    }

    override fun getParamsForWebEngage(): HashMap<String, Any> {
        return getParams() as HashMap<String, Any>
    }

    override fun getParams(): HashMap<*, *>? {
        params = HashMap<String, Any>()

        // These first five keys match the bundle, while chapterID, sectionName, chapterName and
        // sectionID appear only in the map.
        putIfPresent("entityID", attributes.entityID)
        putIfPresent("screen",attributes.screen)
        putIfPresent("superGroup",attributes.superGroup)
        putIfPresent("entityName", attributes.entityName)
        putIfPresent("type", attributes.type)

        putIfPresent("chapterID", attributes.chapterID)
        putIfPresent("sectionName", attributes.sectionName)
        putIfPresent("chapterName",attributes.chapterName)
        putIfPresent("sectionID",attributes.sectionID)

        return params
    }


    /**
     * Even FIREBASE gets false, so WEB_ENGAGE is the only service that can return true, and only
     * when webEngageEnabled is true. With false, this returns false for every service.
     */
    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        return when (name) {
            Analytics.ServicesName.WEB_ENGAGE -> webEngageEnabled
            else -> false
        }
    }

    companion object
}
