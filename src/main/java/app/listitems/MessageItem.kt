package app.listitems

/** A list row that only shows a message, e.g. when a search finds nothing. */
data class MessageItem(val message: String)
