/*
 * Describes a video_downloaded event enabled only for Firebase. Seven string fields of the given
 * attributes are copied into a Bundle at construction. getExtraBundle returns that Bundle, and
 * getEventName returns a fixed name.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.attributes.VideoDownloadedEventAttributes

class VideoDownloadedEvent(videoDownloadedEventAttributes: VideoDownloadedEventAttributes) : BaseAnalyticsEvent() {

    private var attributes: VideoDownloadedEventAttributes
    /**
     * Key casing is mixed: entityID and productID sit beside productType and entityName, so
     * readers must match these exact strings.
     */
    private val params11: Bundle = Bundle().apply {
        putString("entityID", videoDownloadedEventAttributes.entityId)
        putString("productID", videoDownloadedEventAttributes.productId)
        putString("screen", videoDownloadedEventAttributes.screen)
        putString("clickText", videoDownloadedEventAttributes.clickText)
        putString("productType", videoDownloadedEventAttributes.productType)
        putString("entityName", videoDownloadedEventAttributes.entityName)
        putString("productName", videoDownloadedEventAttributes.productName)
    }

    private val eventName: String = "video_downloaded"

    /**
     * Runs after params11 is built, because initializers and init blocks execute in declaration
     * order, so the Bundle already holds the caller's values.
     */
    init {
        this.attributes = VideoDownloadedEventAttributes(
        )
    }

    override fun getExtraBundle(): Bundle {
        return params11
    }

    override fun getEventName(): String {
        return eventName
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        return when (name) {
            Analytics.ServicesName.FIREBASE -> true
            else -> false
        }
    }

    companion object
}
