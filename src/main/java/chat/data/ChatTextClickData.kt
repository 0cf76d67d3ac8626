package chat.data

/** A tap on a chat message: whose message it is and its id. */
data class ChatTextClickData(val userId: String, val chatId: String)
