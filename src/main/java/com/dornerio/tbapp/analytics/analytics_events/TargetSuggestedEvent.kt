/*
 * Builds the target_suggested event for Firebase only, copying entity, target, type, category and
 * screen as strings, plus isSuccess as an int, into a Bundle at construction.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import analytics.payment.SuggestedTargetSelectedEventAttributes
import com.dornerio.tbapp.analytics.Analytics

class TargetSuggestedEvent(suggestedTargetSelectedEventAttributes: SuggestedTargetSelectedEventAttributes) :
    BaseAnalyticsEvent() {
    private var eventBundle: Bundle = Bundle()
    private val eventName: String = "target_suggested"

    init {
        val bundle = Bundle()
        bundle.putString(
            "entityID",
            suggestedTargetSelectedEventAttributes.entityId
        )
        bundle.putString("target", suggestedTargetSelectedEventAttributes.target)
        bundle.putString(
            "entityName",
            suggestedTargetSelectedEventAttributes.entityName
        )
        bundle.putString(
            "type",
            suggestedTargetSelectedEventAttributes.type
        )
        bundle.putString(
            "category",
            suggestedTargetSelectedEventAttributes.category
        )
        // isSuccess is an int here, so consumers must read it with getInt; getString or getBoolean
        // on this key returns the default instead.
        bundle.putInt("isSuccess", suggestedTargetSelectedEventAttributes.isSuccess)
        bundle.putString("screen", suggestedTargetSelectedEventAttributes.screen)
        eventBundle = bundle
    }

    override fun getExtraBundle(): Bundle = eventBundle

    override fun getEventName(): String = eventName

    /**
     * Any name other than FIREBASE, including null, gets false.
     */
    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean = name == Analytics.ServicesName.FIREBASE

}
