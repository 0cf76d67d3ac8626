package analytics.payment

/**
 * A click on a goal's screen: the goal and the screen it was made on.
 */
class ClickEventBuilder {
    var goalId: String? = ""
    var goalName: String? = ""
    var screen: String? = ""
}
