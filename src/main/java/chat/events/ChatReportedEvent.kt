package chat.events

/** Posted on the EventBus when a chat message of [userId] has been reported. */
data class ChatReportedEvent(val userId: String, val chatId: String)
