/*
 * Builds a Firebase analytics event for a course PDF download, copying eight string attributes
 * into a Bundle once at construction and returning that same Bundle from getExtraBundle.
 * isEnabledFor returns true only for FIREBASE, so no other service gets this event.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.attributes.CoursePdfDownloadedEventAttributes

class CoursePdfDownloadedEvent(coursePdfDownloadedEventAttributes: CoursePdfDownloadedEventAttributes) :
    BaseAnalyticsEvent() {
    /**
     * Starts as an empty Bundle because the property initializer runs before init, which then
     * replaces it with the filled one.
     */
    private var eventBundle: Bundle = Bundle()
    private val eventName: String = "course_pdf_downloaded"

    init {
        val bundle = Bundle()
        bundle.putString("productID", coursePdfDownloadedEventAttributes.productId)
        bundle.putString("productName", coursePdfDownloadedEventAttributes.productName)
        bundle.putString(
            "screen",
            coursePdfDownloadedEventAttributes.screen
        )
        bundle.putString(
            "clickText", coursePdfDownloadedEventAttributes.clickText
        )
        bundle.putString("target", coursePdfDownloadedEventAttributes.target)
        bundle.putString(
            "entityName", coursePdfDownloadedEventAttributes.entityName
        )
        bundle.putString(
            "entityID", coursePdfDownloadedEventAttributes.entityId
        )
        bundle.putString(
            "type", coursePdfDownloadedEventAttributes.type
        )
        eventBundle = bundle
    }

    override fun getExtraBundle(): Bundle = eventBundle

    override fun getEventName(): String = eventName

    /**
     * A null name compares unequal to FIREBASE and yields false.
     */
    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean = name == Analytics.ServicesName.FIREBASE
}
