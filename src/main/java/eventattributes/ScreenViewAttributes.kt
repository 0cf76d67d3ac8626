package eventattributes

/**
 * A course page the user looked at within a goal, and the screen it was shown on.
 */
class ScreenViewAttributes(
    var courseName: String,
    var goalId: String,
    var screen: String
)
