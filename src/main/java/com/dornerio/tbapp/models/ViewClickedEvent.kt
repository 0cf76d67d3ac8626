package com.dornerio.tbapp.models

/** Posted on the event bus when a list row's view is clicked; carries that row. */
data class ViewClickedEvent(val viewType: Any)
