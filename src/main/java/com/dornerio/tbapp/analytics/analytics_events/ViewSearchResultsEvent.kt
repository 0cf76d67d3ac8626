/*
 * Reports a search results view to Firebase with a Bundle holding the search term, screen, view
 * count and emptyCategory. The Bundle is built once in the constructor and returned as is by
 * getExtraBundle.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics.ServicesName
import analytics.payment.ViewSearchResultsAttributes

class ViewSearchResultsEvent(attribute : ViewSearchResultsAttributes) : BaseAnalyticsEvent() {
    override fun getEventName(): String = "view_search_results"

    private var bundle: Bundle? = null
    init {
        // Creates a default instance; the result is not used.
        ViewSearchResultsAttributes()
        bundle = Bundle().apply {
            putString("search_term", attribute.searchTerm)
            putString("screen", attribute.screen)
            // viewCount goes in as an int; the other three values are strings.
            putInt("viewCount", attribute.viewCount)
            putString("emptyCategory", attribute.emptyCategory)
        }
    }

    override fun getExtraBundle(): Bundle? {
        return bundle
    }

    override fun isEnabledFor(name: ServicesName?): Boolean {
        return name == ServicesName.FIREBASE
    }
}
