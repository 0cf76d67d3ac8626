package com.dornerio.tbapp.analytics.analytics_events

import com.dornerio.tbapp.analytics.analytics_events.attributes.ZaltetiaSubjectNotesVisitedEventAttributes

/** The same fields as SubjectNotesVisitedEvent, under the name passed in, or "zaltetia_subject_visited" when none is. */
class ZaltetiaSubjectVisitedEvent(
    attributes: ZaltetiaSubjectNotesVisitedEventAttributes,
    customEventName: String?
) : SubjectNotesVisitedEvent(attributes, customEventName ?: "zaltetia_subject_visited")
