package com.dornerio.tbapp.analytics.analytics_events

import analytics.payment.BankCardState

/** The same fields as SearchTermEnteredEvent, sent as "track_search". */
class TrackSearchEvent(attributes: BankCardState) : SearchTermEnteredEvent(attributes) {

    override fun getEventName(): String = "track_search"
}
