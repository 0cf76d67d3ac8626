/*
 * Builds the event for a resumed study video. init copies six string attributes into a Bundle,
 * getExtraBundle returns that bundle unchanged, and isEnabledFor limits delivery to Firebase. Its
 * keys match the completed-video event except that no watchTime is recorded, so reports joining
 * the two must not expect that key here.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle

import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.attributes.GalveVanVideoResumedEventAttributes

class GalveVanVideoResumedEvent(
    galveVanVideoResumedEventAttributes: GalveVanVideoResumedEventAttributes
): BaseAnalyticsEvent() {
    private var bundle: Bundle? = null
    private val eventName: String? = "study_video_resumed"

    init {
        val attributes = galveVanVideoResumedEventAttributes
        bundle = Bundle().apply {
            putString("entityID", attributes.entityID)
            putString("screen", attributes.screen)
            putString("clickText", attributes.clickText)
            putString("target", attributes.target)
            putString("entityName", attributes.entityName)
            putString("type", attributes.type)
        }
    }

    override fun getExtraBundle(): Bundle? {
        return bundle
    }

    override fun getEventName(): String? {
        return eventName
    }

    override fun isEnabledFor(service: Analytics.ServicesName?): Boolean {
        return service == Analytics.ServicesName.FIREBASE
    }

}
