/*
 * Reports a video start with its title, id, type, duration, source, course and list position.
 * getParams fills a new map through putIfPresent with nine keys that match the field names, and
 * WebEngage receives that map. getExtraBundle puts the same keys into a Bundle as strings.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.attributes.VideoStartAttributes

/**
 * Reports every field of its VideoStartAttributes under the field's name, to Firebase and WebEngage.
 */
class VideoStartEvent(
    private val attributes: VideoStartAttributes
) : BaseAnalyticsEvent() {

    override fun getEventName(): String = "video_start"

    override fun getExtraBundle(): Bundle = Bundle().apply {
        putString("videoTitle", attributes.videoTitle?.toString())
        putString("videoID", attributes.videoID?.toString())
        putString("videoType", attributes.videoType?.toString())
        // videoDuration and adapterPosition become strings here, so an adapterPosition of 0 is put
        // as "0".
        putString("videoDuration", attributes.videoDuration?.toString())
        putString("source", attributes.source?.toString())
        putString("courseID", attributes.courseID?.toString())
        putString("categoryID", attributes.categoryID?.toString())
        putString("couseName", attributes.couseName?.toString())
        putString("adapterPosition", attributes.adapterPosition?.toString())
    }

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        params = HashMap()
        putIfPresent("videoTitle", attributes.videoTitle)
        putIfPresent("videoID", attributes.videoID)
        putIfPresent("videoType", attributes.videoType)
        putIfPresent("videoDuration", attributes.videoDuration)
        putIfPresent("source", attributes.source)
        putIfPresent("courseID", attributes.courseID)
        putIfPresent("categoryID", attributes.categoryID)
        // The key couseName is spelled exactly as the field is, so renaming the field means
        // changing the key in both this method and getExtraBundle.
        putIfPresent("couseName", attributes.couseName)
        putIfPresent("adapterPosition", attributes.adapterPosition)
        return params
    }

    /**
     * A null name returns false.
     */
    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
}
