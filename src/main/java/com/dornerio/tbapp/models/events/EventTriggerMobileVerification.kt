package com.dornerio.tbapp.models.events

/**
 * Asks the app to start mobile number verification; source names the screen that asked.
 */
data class EventTriggerMobileVerification(val source: String)
