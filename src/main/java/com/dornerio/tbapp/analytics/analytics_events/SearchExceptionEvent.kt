/*
 * Describes a search exception as a Firebase-only analytics event. Its Bundle carries the search
 * term, screen and label taken from the attributes at construction.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.Analytics.ServicesName.FIREBASE
import analytics.payment.SearchAttributes

class SearchExceptionEvent(
   attribute: SearchAttributes
) : BaseAnalyticsEvent() {

    private var bundle: Bundle = Bundle().apply {
        // This key is in snake case, unlike the camel-case keys of the other events.
        putString("search_term", attribute.searchTerm)
        putString("screen", attribute.screen)
        putString("label", attribute.label)
    }

    override fun getBundle(): Bundle {
        return bundle
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        return name == FIREBASE
    }

    override fun getEventName(): String {
        return "search_exception"
    }

    companion object
}
