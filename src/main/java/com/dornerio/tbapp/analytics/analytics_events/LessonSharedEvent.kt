/*
 * Sends "lesson_shared" with seven lesson, chapter and share fields from a ShareAttributes.
 * getExtraBundle gives them as text, and getParams keeps their own types; WebEngage is sent the
 * getParams map.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import attributes.ShareAttributes
import com.dornerio.tbapp.analytics.Analytics

/**
 * Reports every field of its ShareAttributes under the field's name, to Firebase and WebEngage.
 */
class LessonSharedEvent(
    private val attributes: ShareAttributes
) : BaseAnalyticsEvent() {

    override fun getEventName(): String = "lesson_shared"

    /**
     * Each non-null value becomes its toString text, so a numeric lessonId of 12 arrives as "12".
     * A null field keeps its key mapped to null.
     */
    override fun getExtraBundle(): Bundle = Bundle().apply {
        putString("lessonId", attributes.lessonId?.toString())
        putString("productType", attributes.productType?.toString())
        putString("screen", attributes.screen?.toString())
        putString("lessonName", attributes.lessonName?.toString())
        putString("action", attributes.action?.toString())
        putString("category", attributes.category?.toString())
        putString("chapterTitle", attributes.chapterTitle?.toString())
    }

    /**
     * WebEngage shares the getParams map, so its seven keys match the Bundle's exactly.
     */
    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        // A new map replaces params each call, so values from an earlier call cannot leak in.
        params = HashMap()
        putIfPresent("lessonId", attributes.lessonId)
        putIfPresent("productType", attributes.productType)
        putIfPresent("screen", attributes.screen)
        putIfPresent("lessonName", attributes.lessonName)
        putIfPresent("action", attributes.action)
        putIfPresent("category", attributes.category)
        putIfPresent("chapterTitle", attributes.chapterTitle)
        return params
    }

    /**
     * Null and any service but Firebase and WebEngage get false.
     */
    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
}
