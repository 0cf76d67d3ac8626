/*
 * Reports a study_quiz_submitted event only to Firebase, carrying a Bundle filled from a media
 * asset's fields when the event is constructed.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import analytics.payment.MediaAsset

class GalveVanQuizSubmitEvent(galveVanQuizSubmittedAttributes: MediaAsset) : BaseAnalyticsEvent() {
    private val eventName = "study_quiz_submitted"
    private var bundle =  MediaAsset().run {
        // Each key takes an asset field with a different name; for example, title goes under
        // entityID and checksum under language. rating is stored as an Int, and sizeBytes as a
        // Long under watchTime. Readers must fetch those two with getInt and getLong, because
        // getString returns null for them.
        Bundle().apply {
            putString("entityID", galveVanQuizSubmittedAttributes.title)
            putString("language", galveVanQuizSubmittedAttributes.checksum)
            putString("type", galveVanQuizSubmittedAttributes.caption)
            putString("screen", galveVanQuizSubmittedAttributes.author)
            putString("clickText", galveVanQuizSubmittedAttributes.thumbnail)
            putInt("viewCount", galveVanQuizSubmittedAttributes.rating)
            putString("target", galveVanQuizSubmittedAttributes.source)
            putString("entityName", galveVanQuizSubmittedAttributes.path)
            putLong("watchTime", galveVanQuizSubmittedAttributes.sizeBytes)
        }
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        return name == Analytics.ServicesName.FIREBASE
    }

    override fun getEventName(): String {
        return eventName
    }

    /**
     * Returns the one Bundle built in the constructor, not a copy.
     */
    override fun getExtraBundle(): Bundle =
        bundle
}
