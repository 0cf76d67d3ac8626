package goalpage

/** A failure while loading a goal page, recorded with the page it happened on. */
class GoalPageException(message: String, val page: String) : Exception("$page: $message")
