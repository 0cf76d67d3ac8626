/*
 * Turns the attributes of a finished study video into an analytics event. Its bundle is built once
 * in init and then returned unchanged by getExtraBundle each time it is asked for.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle

import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.attributes.GalveVanVideoCompletedEventAttributes

/**
 * Firebase-only event. It carries the same keys as GalveVanVideoResumedEvent plus watchTime. The
 * bundle is filled once from the attributes at construction.
 */
class GalveVanVideoCompletedEvent(
        galveVanVideoCompletedEventAttributes: GalveVanVideoCompletedEventAttributes
): BaseAnalyticsEvent() {
    private var bundle: Bundle? = null
    private val eventName: String? = "study_video_completed"

    init {
        val attributes = galveVanVideoCompletedEventAttributes
        bundle = Bundle().apply {
            putString("entityID", attributes.entityID)
            putString("screen", attributes.screen)
            putString("clickText", attributes.clickText)
            // watchTime is the only Long in this bundle, so it must be read with getLong. The
            // resumed-video event has no such key.
            putLong("watchTime", attributes.watchTime)
            putString("target", attributes.target)
            putString("entityName", attributes.entityName)
            putString("type", attributes.type)
        }
    }

    override fun getExtraBundle(): Bundle? {
        return bundle
    }

    override fun getEventName(): String {
        // eventName is set to a literal and never reassigned, so the elvis branch is not taken and
        // the reported name is study_video_completed.
        return eventName ?: "select_video_completed"
    }

    override fun isEnabledFor(service: Analytics.ServicesName?): Boolean {
        return service == Analytics.ServicesName.FIREBASE
    }

}
