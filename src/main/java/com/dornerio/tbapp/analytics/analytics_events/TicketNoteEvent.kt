/*
 * Builds a ticket-note event from a TicketNote. getParams hands each of the seven note fields to
 * putIfPresent in a freshly made map, and getParamsForWebEngage returns that map as is.
 * getExtraBundle puts the same seven keys into a Bundle as strings.
 */
package com.dornerio.tbapp.analytics.analytics_events

import analytics.payment.TicketNote
import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics

/**
 * Reports every field of its TicketNote under the field's name, to Firebase and WebEngage.
 */
class TicketNoteEvent(
    private val attributes: TicketNote
) : BaseAnalyticsEvent() {

    override fun getEventName(): String = "ticket_note"

    /**
     * Each key is put even when its field is null, and tags, whatever its type, is reduced to its
     * toString form.
     */
    override fun getExtraBundle(): Bundle = Bundle().apply {
        putString("subject", attributes.subject?.toString())
        putString("body", attributes.body?.toString())
        putString("status", attributes.status?.toString())
        putString("priority", attributes.priority?.toString())
        putString("assignee", attributes.assignee?.toString())
        putString("reporter", attributes.reporter?.toString())
        putString("tags", attributes.tags?.toString())
    }

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        params = HashMap()
        putIfPresent("subject", attributes.subject)
        putIfPresent("body", attributes.body)
        putIfPresent("status", attributes.status)
        putIfPresent("priority", attributes.priority)
        putIfPresent("assignee", attributes.assignee)
        putIfPresent("reporter", attributes.reporter)
        putIfPresent("tags", attributes.tags)
        return params
    }

    /**
     * A null service name matches neither constant and returns false.
     */
    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
}
