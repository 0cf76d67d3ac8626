/*
 * Reports a completed practice from eight fields of a GalveVanPracticeCompletedEventAttributes.
 * getExtraBundle passes them to putString as they are, and getParams gives the same keys for
 * WebEngage. Firebase is always enabled, but WebEngage is enabled only when a custom event name
 * was passed in, and that name then replaces the default for both services.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.attributes.GalveVanPracticeCompletedEventAttributes

/**
 * A study-lesson practice completed. Sent to Firebase every time; sent to WebEngage only when a
 * custom event name is passed in.
 */
class GalveVanPracticeCompletedEvent(
    private val attributes: GalveVanPracticeCompletedEventAttributes,
    private val customEventName: String?
) : BaseAnalyticsEvent() {

    /**
     * The attributes are passed to putString without toString(), so they must already be strings
     * or null. The key sectionID reads sectionId and chapterID reads chapterId, so the output keys
     * are spelled differently from the properties.
     */
    override fun getExtraBundle(): Bundle = Bundle().apply {
        putString("entityID", attributes.entityID)
        putString("chapterName", attributes.chapterName)
        putString("sectionName", attributes.sectionName)
        putString("superGroup", attributes.superGroup)
        putString("entityName", attributes.entityName)
        putString("sectionID", attributes.sectionId)
        putString("chapterID", attributes.chapterId)
        putString("target", attributes.target)
    }

    /**
     * With null, the name is "study_practice_completed" and the event goes only to Firebase.
     */
    override fun getEventName(): String = customEventName ?: "study_practice_completed"

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    /**
     * Uses the same eight keys as the bundle, in a fresh HashMap held in params.
     */
    override fun getParams(): HashMap<String, Any> {
        params = HashMap()
        putIfPresent("entityID", attributes.entityID)
        putIfPresent("chapterName", attributes.chapterName)
        putIfPresent("sectionName", attributes.sectionName)
        putIfPresent("superGroup", attributes.superGroup)
        putIfPresent("entityName", attributes.entityName)
        putIfPresent("sectionID", attributes.sectionId)
        putIfPresent("chapterID", attributes.chapterId)
        putIfPresent("target", attributes.target)
        return params
    }

    /**
     * For example, with customEventName "practice_done" both FIREBASE and WEB_ENGAGE get true.
     * With null, only FIREBASE does, and any other service or null gets false.
     */
    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean = when (name) {
        Analytics.ServicesName.WEB_ENGAGE -> customEventName != null
        Analytics.ServicesName.FIREBASE -> true
        else -> false
    }
}
