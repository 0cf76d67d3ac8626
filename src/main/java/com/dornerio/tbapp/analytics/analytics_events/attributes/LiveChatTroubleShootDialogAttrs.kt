package com.dornerio.tbapp.analytics.analytics_events.attributes

/** Whether the live chat troubleshooting dialog is on screen, sent as the event's label. */
class LiveChatTroubleShootDialogAttrs(var showing: Boolean = true) {
    fun isShowing(): String = if (showing) "shown" else "hidden"
}
