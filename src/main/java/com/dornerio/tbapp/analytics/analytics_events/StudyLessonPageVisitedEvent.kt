/*
 * Builds the study_lesson_tab_page_visited event from two attribute fields, screen and superGroup.
 * isEnabledFor lets the event through only to WebEngage, and only when the constructor's enabled
 * flag is true. getParams rebuilds the inherited map on each call, and a Bundle with the same two
 * keys is built once during construction.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import analytics.payment.StudyLessonPageVisitedEventAttributes
import java.util.HashMap

class StudyLessonPageVisitedEvent(
        private val attributes: StudyLessonPageVisitedEventAttributes,
        private val enabled: Boolean
) : BaseAnalyticsEvent() {

    override fun getEventName(): String = "study_lesson_tab_page_visited"

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams() as HashMap<String, Any>

    override fun getParams(): HashMap<*, *>? {
        map = HashMap<String, Any>()

        map.run {
            putIfPresent(SCREEN, attributes.screen)
            putIfPresent(SUPER_GROUP, attributes.superGroup)
        }

        return map
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean = name == Analytics.ServicesName.WEB_ENGAGE && enabled

    /**
     * This Bundle is declared after the methods but still built during construction. attributes is
     * a constructor property, so it is already set when this initializer runs.
     */
    private var bundle: Bundle = Bundle().also {
        it.putString(SCREEN, attributes.screen)
        it.putString(SUPER_GROUP, attributes.superGroup)
    }

    companion object {
        const val SCREEN = "screen"
        const val SUPER_GROUP = "superGroup"
    }

    override fun getExtraBundle() = bundle
}
