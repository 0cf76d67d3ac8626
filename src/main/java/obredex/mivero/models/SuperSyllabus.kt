package obredex.mivero.models

/**
 * One subject of a course's syllabus, as a row of the course page's curriculum. Tapping it opens
 * the course curriculum; isSuper routes that through the goal (goalId, goalTitle). moduleIndex
 * numbers the subjects from 1, with 0 for the course's free demo.
 */
data class SuperSyllabus(
    val courseId: String = "",
    val courseName: String = "",
    val moduleTitle: String = "",
    val moduleIndex: Int = 0,
    val isInGroup: Boolean = false,
    val groupId: String = "",
    val batchId: String = "",
    val from: String = "",
    val isSuper: Boolean = false,
    val goalId: String = "",
    val goalTitle: String = ""
) {
    /** The subject's name as the curriculum row shows it. */
    val subjectName: String
        get() = moduleTitle
}
