package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.attributes.PrinoVexFunnelAttributes

/**
 * Reports every field of its PrinoVexFunnelAttributes under the field's name, to Firebase and WebEngage.
 */
class CourseVideoCompletedEvent(
    private val attributes: PrinoVexFunnelAttributes
) : AnalyticsEvent2() {

    override fun getEventName(): String = "course_video_completed"

    override fun getExtraBundle(): Bundle = Bundle().apply {
        putString("categoryType", attributes.categoryType?.toString())
        putString("eventParentId", attributes.eventParentId?.toString())
        putString("questionType", attributes.questionType?.toString())
        putString("stage", attributes.stage?.toString())
        putString("msg", attributes.msg?.toString())
        putString("videoId", attributes.videoId?.toString())
        putString("questionId", attributes.questionId?.toString())
        putString("entityName", attributes.entityName?.toString())
        putString("eventName", attributes.eventName?.toString())
        putString("clickText", attributes.clickText?.toString())
        putString("theme", attributes.theme?.toString())
        putString("networkType", attributes.networkType?.toString())
        putString("network", attributes.network?.toString())
        putString("isVPN", attributes.isVPN?.toString())
        putString("userInGoLivePhase", attributes.userInGoLivePhase?.toString())
        putString("pollManual", attributes.pollManual?.toString())
        putString("pollingMethod", attributes.pollingMethod?.toString())
    }

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        params = HashMap()
        putIfPresent("categoryType", attributes.categoryType)
        putIfPresent("eventParentId", attributes.eventParentId)
        putIfPresent("questionType", attributes.questionType)
        putIfPresent("stage", attributes.stage)
        putIfPresent("msg", attributes.msg)
        putIfPresent("videoId", attributes.videoId)
        putIfPresent("questionId", attributes.questionId)
        putIfPresent("entityName", attributes.entityName)
        putIfPresent("eventName", attributes.eventName)
        putIfPresent("clickText", attributes.clickText)
        putIfPresent("theme", attributes.theme)
        putIfPresent("networkType", attributes.networkType)
        putIfPresent("network", attributes.network)
        putIfPresent("isVPN", attributes.isVPN)
        putIfPresent("userInGoLivePhase", attributes.userInGoLivePhase)
        putIfPresent("pollManual", attributes.pollManual)
        putIfPresent("pollingMethod", attributes.pollingMethod)
        return params
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
}
