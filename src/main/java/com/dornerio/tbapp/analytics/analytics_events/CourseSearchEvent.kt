package com.dornerio.tbapp.analytics.analytics_events

import analytics.payment.BankCardState
import app.analytics.payment.CourseSearchEventBuilder
import com.dornerio.tbapp.analytics.Analytics

/**
 * A search inside a course, sent to WebEngage and Firebase. The state's bankName holds where the
 * search ran, gateway the search term and cardBrand what started it (e.g. "enterKey").
 */
class CourseSearchEvent(private val attributes: BankCardState) : BaseAnalyticsEvent() {

    override fun getEventName(): String = "course_search"

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        params = HashMap()
        putIfPresent("searchSource", attributes.bankName)
        putIfPresent("searchTerm", attributes.gateway)
        putIfPresent("searchTrigger", attributes.cardBrand)
        return params
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.WEB_ENGAGE || name == Analytics.ServicesName.FIREBASE

    /** A search from the builder's screen, started by its search type; a full-list one has no term. */
    constructor(builder: CourseSearchEventBuilder) : this(BankCardState().apply {
        bankName = builder.screen
        cardBrand = builder.type
    })
}
