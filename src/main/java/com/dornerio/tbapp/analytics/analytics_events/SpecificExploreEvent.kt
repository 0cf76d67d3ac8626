package com.dornerio.tbapp.analytics.analytics_events

import analytics.payment.AddressDetailsState

/** The same fields as EntityExploredEvent, under the name passed in, or "specific_explore" when none is. */
class SpecificExploreEvent(
    attributes: AddressDetailsState,
    customEventName: String?
) : EntityExploredEvent(attributes, customEventName ?: "specific_explore")
