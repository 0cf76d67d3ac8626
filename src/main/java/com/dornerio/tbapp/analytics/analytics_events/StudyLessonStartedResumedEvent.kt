/*
 * Sends a study lesson start or resume event under a name the caller supplies, with per-service
 * switches passed in at construction. The Firebase Bundle is built once in init, and its shape
 * depends on webEngageEnabled, while getParams builds a separate ten-key map for WebEngage on each
 * call. isEnabledFor returns the matching switch, so one instance can go to Firebase, WebEngage,
 * both or neither.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics.ServicesName
import analytics.payment.StudyLessonStartedResumedAttributes
import java.util.HashMap

class StudyLessonStartedResumedEvent(
    private val studyLessonStartedResumedEventAttributes: StudyLessonStartedResumedAttributes,
    private val eventName: String,
    private val webEngageEnabled: Boolean,
    private val firebaseEnabled: Boolean
) : BaseAnalyticsEvent() {

    /**
     * Returns the constructor's eventName unchanged, so this class has no fixed name.
     */
    override fun getEventName(): String {
        return eventName
    }

    /**
     * Set in init and never reassigned afterwards in this class.
     */
    private var bundle: Bundle? = null

    init {
        // The branch depends on webEngageEnabled, not firebaseEnabled. With WebEngage on, Firebase
        // receives screen and superGroup; with it off, Firebase receives screenName as screen,
        // plus target and clickText. For example, webEngageEnabled=true with firebaseEnabled=true
        // gives the six-key bundle.
        bundle = if (webEngageEnabled) {
            Bundle().apply {
                putString("entityID", studyLessonStartedResumedEventAttributes.entityId)
                putString("screen", studyLessonStartedResumedEventAttributes.screen)
                putString("category", studyLessonStartedResumedEventAttributes.category)
                putString("superGroup", studyLessonStartedResumedEventAttributes.superGroup)
                putString("entityName", studyLessonStartedResumedEventAttributes.entityName)
                putString("type", studyLessonStartedResumedEventAttributes.type)
            }
        } else {
            Bundle().apply {
                putString("entityID", studyLessonStartedResumedEventAttributes.entityId)
                putString("screen", studyLessonStartedResumedEventAttributes.screenName)
                putString("category", studyLessonStartedResumedEventAttributes.category)
                putString("target", studyLessonStartedResumedEventAttributes.target)
                putString("entityName", studyLessonStartedResumedEventAttributes.entityName)
                putString("clickText", studyLessonStartedResumedEventAttributes.clickText)
                putString("type", studyLessonStartedResumedEventAttributes.type)
            }
        }
    }

    override fun getExtraBundle(): Bundle? {
        return bundle
    }

    /**
     * Builds the parameters through getParams and casts them to a non-null HashMap.
     */
    override fun getParamsForWebEngage(): HashMap<String?, Any?>? {
        return getParams() as HashMap<String?, Any?>
    }

    override fun getParams(): HashMap<*, *>? {
        // Rebuilt from empty on every call. Unlike the Bundle, it leaves out screenName, target
        // and clickText, and adds chapter and section IDs and names.
        map = HashMap<String, Any>()

        putIfPresent("entityID", studyLessonStartedResumedEventAttributes.entityId)
        putIfPresent("category", studyLessonStartedResumedEventAttributes.category)
        putIfPresent("screen", studyLessonStartedResumedEventAttributes.screen)
        putIfPresent("superGroup", studyLessonStartedResumedEventAttributes.superGroup)
        putIfPresent("entityName", studyLessonStartedResumedEventAttributes.entityName)
        putIfPresent("type", studyLessonStartedResumedEventAttributes.type)
        putIfPresent("chapterID", studyLessonStartedResumedEventAttributes.chapterId)
        putIfPresent("sectionName", studyLessonStartedResumedEventAttributes.sectionName)
        putIfPresent("chapterName", studyLessonStartedResumedEventAttributes.chapterName)
        putIfPresent("sectionID", studyLessonStartedResumedEventAttributes.sectionId)

        return map
    }

    override fun isEnabledFor(name : ServicesName?): Boolean {
        // Branch and null fall through to else, so they never receive this event.
        return when (name) {
            ServicesName.WEB_ENGAGE -> {
                webEngageEnabled
            }
            ServicesName.FIREBASE -> {
                firebaseEnabled
            }
            else -> {
                false
            }
        }
    }
}
