/*
 * Describes a similar-doubt click as one flat map built from a PaymentAnalyticsEvent, and gives
 * that same map to both Firebase and WebEngage.
 */
package com.dornerio.tbapp.analytics.analytics_events

import analytics.PaymentAnalyticsEvent
import com.dornerio.tbapp.analytics.Analytics

/** A similar doubt opened from a doubt's page, to Firebase and WebEngage. */
class DoubtAnalyticsEvent(private val attributes: PaymentAnalyticsEvent) : BaseAnalyticsEvent() {

    override fun getEventName(): String = "similar_doubt_clicked"

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParamsForFirebase(): HashMap<String, Any> = getParams()

    /**
     * Several keys differ from the property they read: id goes out as doubtID, answersCount as
     * answerCount, solved as isSolved, tagName as tag and entityType as type.
     */
    override fun getParams(): HashMap<String, Any> {
        params = HashMap()
        putIfPresent("doubtID", attributes.id)
        putIfPresent("answerCount", attributes.answersCount)
        putIfPresent("isSolved", attributes.solved)
        putIfPresent("imageCount", attributes.imageCount)
        putIfPresent("tag", attributes.tagName)
        putIfPresent("type", attributes.entityType)
        return params
    }

    /**
     * A null service name equals neither constant, so it gets false.
     */
    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
}
