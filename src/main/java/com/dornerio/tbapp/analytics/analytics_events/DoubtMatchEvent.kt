/*
 * Gives the five fields of a DoubtMatchEventData in two forms: getExtraBundle puts each one into a
 * Bundle as text, and getParams puts each one into a map with its raw value. WebEngage gets the
 * getParams map, and the event is enabled only for Firebase and WebEngage.
 */
package com.dornerio.tbapp.analytics.analytics_events

import analytics.payment.DoubtMatchEventData
import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics

/**
 * Reports every field of its DoubtMatchEventData under the field's name, to Firebase and WebEngage.
 */
class DoubtMatchEvent(
    private val attributes: DoubtMatchEventData
) : BaseAnalyticsEvent() {

    override fun getEventName(): String = "doubt_match"

    /**
     * Each value goes in as its toString() text, so a true isSuccess is stored as "true". When a
     * field is null, the safe call hands null to putString under the same key.
     */
    override fun getExtraBundle(): Bundle = Bundle().apply {
        putString("isSuccess", attributes.isSuccess?.toString())
        putString("doubtType", attributes.doubtType?.toString())
        putString("doubtId", attributes.doubtId?.toString())
        putString("draftText", attributes.draftText?.toString())
        putString("source", attributes.source?.toString())
    }

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    /**
     * Every call assigns a fresh HashMap to the inherited params, so entries from an earlier call
     * never carry over. putIfPresent decides what becomes of a null field.
     */
    override fun getParams(): HashMap<String, Any> {
        params = HashMap()
        putIfPresent("isSuccess", attributes.isSuccess)
        putIfPresent("doubtType", attributes.doubtType)
        putIfPresent("doubtId", attributes.doubtId)
        putIfPresent("draftText", attributes.draftText)
        putIfPresent("source", attributes.source)
        return params
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
}
