/*
 * Builds a "pass_sheet_shown" event from PassSheetAttributes with the lesson id and name, the
 * chapter title, the screen and the target name. getExtraBundle and getParams list the same five
 * keys in the same order, one as strings and one as raw values. Only Firebase and WebEngage pass
 * isEnabledFor.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import attributes.PassSheetAttributes
import com.dornerio.tbapp.analytics.Analytics

/**
 * Reports every field of its PassSheetAttributes under the field's name, to Firebase and WebEngage.
 */
class PassSheetShownEvent(
    private val attributes: PassSheetAttributes
) : BaseAnalyticsEvent() {

    override fun getEventName(): String = "pass_sheet_shown"

    override fun getExtraBundle(): Bundle = Bundle().apply {
        putString("lessonId", attributes.lessonId?.toString())
        putString("chapterTitle", attributes.chapterTitle?.toString())
        putString("screen", attributes.screen?.toString())
        putString("lessonName", attributes.lessonName?.toString())
        putString("targetName", attributes.targetName?.toString())
    }

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        // The inherited params field is replaced here, and the returned map is that field, so
        // WebEngage gets this same object through getParamsForWebEngage.
        params = HashMap()
        putIfPresent("lessonId", attributes.lessonId)
        putIfPresent("chapterTitle", attributes.chapterTitle)
        putIfPresent("screen", attributes.screen)
        putIfPresent("lessonName", attributes.lessonName)
        putIfPresent("targetName", attributes.targetName)
        return params
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
}
