package eventattributes

/**
 * A goal page opened: the goal's id and title, and the screen it was opened on.
 */
class GoalPageOpenedAttributes(
    val goalId: String?,
    val goalTitle: String?,
    val screen: String?
)
