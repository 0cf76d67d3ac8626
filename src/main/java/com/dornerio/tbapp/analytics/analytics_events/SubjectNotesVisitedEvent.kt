/*
 * Reports a visit to a subject's notes with six fields, under the caller's name or a default. The
 * fields go out as a text Bundle and as a map of raw values, and WebEngage gets the same map as
 * getParams. The class is open, so a subclass can reuse the field mapping and override only the
 * name or the services.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.attributes.ZaltetiaSubjectNotesVisitedEventAttributes

/**
 * Reports every field of its ZaltetiaSubjectNotesVisitedEventAttributes under the field's name, to Firebase and WebEngage.
 * The event name is the one passed in, or "subject_notes_visited" when none is.
 */
open class SubjectNotesVisitedEvent(
    private val attributes: ZaltetiaSubjectNotesVisitedEventAttributes,
    private val customEventName: String?
) : BaseAnalyticsEvent() {

    override fun getEventName(): String = customEventName ?: "subject_notes_visited"

    override fun getExtraBundle(): Bundle = Bundle().apply {
        putString("subjectId", attributes.subjectId?.toString())
        putString("productId", attributes.productId?.toString())
        putString("screen", attributes.screen?.toString())
        putString("productName", attributes.productName?.toString())
        putString("subjectName", attributes.subjectName?.toString())
        // isPaid becomes text here, so a Boolean true would arrive as "true", while the map keeps
        // the original value.
        putString("isPaid", attributes.isPaid?.toString())
    }

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        // A new map on each call, so repeated calls never mix entries.
        params = HashMap()
        putIfPresent("subjectId", attributes.subjectId)
        putIfPresent("productId", attributes.productId)
        putIfPresent("screen", attributes.screen)
        putIfPresent("productName", attributes.productName)
        putIfPresent("subjectName", attributes.subjectName)
        putIfPresent("isPaid", attributes.isPaid)
        return params
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
}
