package com.dornerio.tbapp.analytics.analytics_events

import analytics.payment.AddressDetailsState

/** The same fields as EntityExploredEvent, under the name passed in, or "generic_explore" when none is. */
class GenericExploreEvent(
    attributes: AddressDetailsState,
    customEventName: String?
) : EntityExploredEvent(attributes, customEventName ?: "generic_explore")
