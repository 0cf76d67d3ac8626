/*
 * Builds a Firebase-only event whose name is the stage the caller passes, so one class covers
 * every funnel step. It has no Bundle override. getParamsForFirebase returns the map from
 * getParams, which holds fifteen raw values about the question, video, network and polling.
 */
package com.dornerio.tbapp.analytics.analytics_events

import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.attributes.PrinoVexFunnelAttributes

/**
 * A stage of a live question's funnel (shown, answered, failed), under the stage's name, with the
 * question, the class it belongs to and the network it came over; sent to Firebase.
 */
class PrinoVexFunnelEvent(
    private val attributes: PrinoVexFunnelAttributes,
    private val stage: String
) : BaseAnalyticsEvent() {

    /**
     * A stage of "answered" makes the event itself "answered". No prefix is added, so a stage
     * equal to another event's name would share that name.
     */
    override fun getEventName(): String = stage

    override fun getParamsForFirebase(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        params = HashMap()
        putIfPresent("categoryType", attributes.categoryType)
        putIfPresent("eventParentId", attributes.eventParentId)
        putIfPresent("questionType", attributes.questionType)
        putIfPresent("questionId", attributes.questionId)
        putIfPresent("videoId", attributes.videoId)
        putIfPresent("entityName", attributes.entityName)
        putIfPresent("clickText", attributes.clickText)
        putIfPresent("msg", attributes.msg)
        putIfPresent("theme", attributes.theme)
        putIfPresent("networkType", attributes.networkType)
        putIfPresent("network", attributes.network)
        putIfPresent("isVPN", attributes.isVPN)
        putIfPresent("userInGoLivePhase", attributes.userInGoLivePhase)
        putIfPresent("pollManual", attributes.pollManual)
        putIfPresent("pollingMethod", attributes.pollingMethod)
        return params
    }

    /**
     * WebEngage is refused here even though getParams is filled.
     */
    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE
}
