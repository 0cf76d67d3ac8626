package com.dornerio.tbapp.analytics.analytics_events

import com.dornerio.tbapp.analytics.analytics_events.attributes.ZaltetiaVideoEventsAttributes

/** The same fields as ZaltetiaVideoCompletedEvent, under the name passed in, or "zaltetia_video_started" when none is. */
class ZaltetiaVideoStartedEvent(
    attributes: ZaltetiaVideoEventsAttributes,
    customEventName: String?
) : ZaltetiaVideoCompletedEvent(attributes, customEventName ?: "zaltetia_video_started")
