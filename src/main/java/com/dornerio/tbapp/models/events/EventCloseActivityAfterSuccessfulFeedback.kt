package com.dornerio.tbapp.models.events

/**
 * Posted after feedback was sent, asking the screen behind the sheet to close.
 */
data class EventCloseActivityAfterSuccessfulFeedback(val close: Boolean)
