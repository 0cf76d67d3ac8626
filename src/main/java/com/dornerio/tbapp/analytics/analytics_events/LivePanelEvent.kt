package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.models.livePanel.model.LivePanelDataWrapper

/**
 * Reports the live test or quiz the live panel shows on a screen: its id, title, type, course and
 * button status, with the screen's name, to Firebase and WebEngage.
 */
class LivePanelEvent(
    private val wrapper: LivePanelDataWrapper,
    private val screenName: String?
) : BaseAnalyticsEvent() {

    override fun getEventName(): String = "live_panel"

    override fun getExtraBundle(): Bundle = Bundle().apply {
        putString("entityId", wrapper.id)
        putString("entityName", wrapper.title)
        putString("type", wrapper.type)
        putString("courseId", wrapper.courseID)
        putString("status", wrapper.status.toString())
        putString("screenName", screenName)
    }

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        params = HashMap()
        putIfPresent("entityId", wrapper.id)
        putIfPresent("entityName", wrapper.title)
        putIfPresent("type", wrapper.type)
        putIfPresent("courseId", wrapper.courseID)
        putIfPresent("status", wrapper.status)
        putIfPresent("screenName", screenName)
        return params
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
}
