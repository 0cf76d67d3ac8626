package app.eventattributes

/**
 * Attributes of a callback request: the goal (or course) and plan it was asked for, and the screen
 * it was sent from.
 */
class CallbackRequestAttributes {
    var goalId: String? = null
    var goalName: String? = null
    var screen: String = ""
}
