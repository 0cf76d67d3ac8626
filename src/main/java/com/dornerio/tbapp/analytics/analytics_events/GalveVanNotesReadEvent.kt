/*
 * Describes a notes-read analytics event, enabled only for Firebase, built from a
 * GalveVanNotesReadEventAttributes kept for the event's lifetime. The same six fields are exposed
 * two ways. A Bundle is filled once in init and returned by getExtraBundle, and a map is rebuilt
 * from the attributes on each getParams call, which getParamsForWebEngage reuses. The caller may
 * supply the event name.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.attributes.GalveVanNotesReadEventAttributes

class GalveVanNotesReadEvent(
    galveVanNotesReadEventAttributes: GalveVanNotesReadEventAttributes,
    private val eventName: String?
) : BaseAnalyticsEvent() {
    private val attributes: GalveVanNotesReadEventAttributes = galveVanNotesReadEventAttributes
    private var params18: Bundle = Bundle()

    init {
        // Values are copied at construction, so this Bundle keeps the attribute values as they
        // were then, while getParams reads them again on each call.
        params18 = Bundle().apply {
            putString("entityID", attributes.getEntityId())
            putString("screen", attributes.getScreen())
            putString("clickText", attributes.getClickText())
            putString("label", attributes.getLabel())
            putString("target", attributes.getTarget())
            putString("entityName", attributes.getEntityName())
        }
    }

    override fun getExtraBundle(): Bundle {
        return params18
    }

    override fun getEventName(): String {
        // A null name from the constructor falls back to "study_notes_read"; an empty string is
        // returned as is, since only null triggers the elvis.
        return eventName ?: "study_notes_read"
    }

    override fun getParamsForWebEngage(): HashMap<String?, Any?> {
        // The cast is unchecked; it relies on getParams below always assigning and returning a
        // HashMap.
        return getParams() as HashMap<String?, Any?>
    }

    override fun getParams(): HashMap<*, *>? {
        // Assigns a fresh HashMap to the inherited params field before the putParam calls and
        // returns that field, so each call starts from an empty map and reads the attributes anew.
        params = HashMap()
        putParam("entityID", attributes.getEntityId())
        putParam("screen", attributes.getScreen())
        putParam("clickText", attributes.getClickText())
        putParam("label", attributes.getLabel())
        putParam("target", attributes.getTarget())
        putParam("entityName", attributes.getEntityName())
        return params
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        return when (name) {
            Analytics.ServicesName.FIREBASE -> true
            else -> {
                false
            }
        }
    }

    companion object {

    }
}
