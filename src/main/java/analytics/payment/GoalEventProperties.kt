package analytics.payment

/**
 * A goal page the user looked at, and the screen it was shown on.
 */
class GoalEventProperties(
    var goalId: String,
    var goalTitle: String,
    var screen: String
)
