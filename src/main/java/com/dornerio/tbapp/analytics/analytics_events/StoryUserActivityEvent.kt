/*
 * Builds a story_user_activity event enabled only for Firebase. Three values from the given
 * contact details go into a Bundle when the object is created, and getExtraBundle returns that
 * Bundle.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import analytics.payment.ContactDetailsState

class StoryUserActivityEvent(storyUserActivityEventAttributes: ContactDetailsState) : BaseAnalyticsEvent() {


    /**
     * Key names differ from the source fields: phone is stored under screen, name under category
     * and email under type.
     */
    private val params8: Bundle = Bundle().apply {
        putString("screen", storyUserActivityEventAttributes.phone)
        putString("category", storyUserActivityEventAttributes.name)
        putString("type", storyUserActivityEventAttributes.email)
    }
    private var attributes: ContactDetailsState
    private val eventName: String = "story_user_activity"

    /**
     * Runs after params8 is built, because initializers and init execute in source order, so this
     * assignment does not affect the Bundle.
     */
    init {
        this.attributes = ContactDetailsState(
        )
    }

    override fun getExtraBundle(): Bundle {
        return params8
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
