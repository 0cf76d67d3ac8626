/*
 * Reports a video event with its playback time, network type, screen and page source. getParams
 * passes each of the eleven attributes to putIfPresent in a new map, and WebEngage receives it.
 * getExtraBundle puts the same keys into a Bundle as strings. isEnabledFor admits Firebase and
 * WebEngage.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.attributes.VideoBufferEventAttributes

/**
 * Reports every field of its VideoBufferEventAttributes under the field's name, to Firebase and WebEngage.
 */
class VideoBufferAnalyticsEvent(
    private val attributes: VideoBufferEventAttributes
) : BaseAnalyticsEvent() {

    override fun getEventName(): String = "video_buffer_analytics"

    override fun getExtraBundle(): Bundle = Bundle().apply {
        putString("videoId", attributes.videoId?.toString())
        putString("videoName", attributes.videoName?.toString())
        putString("instructor", attributes.instructor?.toString())
        putString("productId", attributes.productId?.toString())
        // The key productname is all lower case, as the field is, unlike the casing of productId.
        putString("productname", attributes.productname?.toString())
        putString("screenName", attributes.screenName?.toString())
        // currentPlaybackTime goes in as its toString form, so a value of 125 becomes "125".
        putString("currentPlaybackTime", attributes.currentPlaybackTime?.toString())
        putString("nature", attributes.nature?.toString())
        putString("screenType", attributes.screenType?.toString())
        putString("networkType", attributes.networkType?.toString())
        putString("pageSource", attributes.pageSource?.toString())
    }

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        // Each call starts a new map, so params never holds keys from an earlier call.
        params = HashMap()
        putIfPresent("videoId", attributes.videoId)
        putIfPresent("videoName", attributes.videoName)
        putIfPresent("instructor", attributes.instructor)
        putIfPresent("productId", attributes.productId)
        putIfPresent("productname", attributes.productname)
        putIfPresent("screenName", attributes.screenName)
        putIfPresent("currentPlaybackTime", attributes.currentPlaybackTime)
        putIfPresent("nature", attributes.nature)
        putIfPresent("screenType", attributes.screenType)
        putIfPresent("networkType", attributes.networkType)
        putIfPresent("pageSource", attributes.pageSource)
        return params
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
}
