package app.eventattributes

/**
 * Attributes of an exam-page event: the goal and course it concerns, whether the student holds a
 * live subscription to the goal, and the screen it was sent from.
 */
class ExamEventState {
    var goalId: String = ""
    var goalName: String = ""
    var courseId: String = ""
    var courseName: String = ""
    var isSubscribed: Boolean = false
    var screen: String = ""
}
