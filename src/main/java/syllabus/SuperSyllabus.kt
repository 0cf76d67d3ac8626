package syllabus

/**
 * What the select module opens a course's curriculum with: the course, the screen it came from
 * and, for a super course, its goal.
 */
data class SuperSyllabus(
    var courseId: String = "",
    var courseName: String = "",
    var from: String = "",
    var isSuper: Boolean = false,
    var goalId: String = "",
    var goalTitle: String = "",
)
