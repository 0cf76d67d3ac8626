/*
 * Sends a "subject_tab_clicked" event to WebEngage only, with the screen, the isPaid flag under
 * the key is_paid, and the click text from a NotesEvent. The Bundle field is never filled, so
 * getExtraBundle returns an empty Bundle. The values reach WebEngage through getParams, which
 * rebuilds them on each call.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import analytics.payment.NotesEvent

class SubjectTabClickedEvent(attributes: NotesEvent) : BaseAnalyticsEvent() {
    private val eventName = "subject_tab_clicked"
    private var bundle = Bundle()
    private var attributes = NotesEvent()

    /**
     * The constructor parameter has the same name as the field, so this.attributes is needed to
     * store it. Without this line, the default NotesEvent would be used.
     */
    init {
        this.attributes = attributes
    }

    override fun getExtraBundle(): Bundle {
        return bundle
    }

    override fun getEventName(): String {
        return eventName
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        return when (name) {
            Analytics.ServicesName.WEB_ENGAGE -> true
            else -> false
        }
    }

    override fun getParamsForWebEngage(): HashMap<String?, Any?> {
        return getParams() as HashMap<String?, Any?>
    }

    /**
     * Replacing the inherited map here drops entries from any earlier call.
     */
    override fun getParams(): HashMap<*, *>? {
        map = HashMap<Any?, Any?>()
        putIfPresent("screen", attributes.screen)
        putIfPresent("is_paid", attributes.isPaid)
        putIfPresent("clickText", attributes.clickText)
        return map
    }
}
