package com.dornerio.tbapp.models.events

/**
 * Posted when the PDF viewer closes: how many seconds the PDF was open.
 */
data class EventBusPostPDFViewWatchDuration(val duration: Int)
