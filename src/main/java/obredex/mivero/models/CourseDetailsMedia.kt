package obredex.mivero.models

/**
 * One promoted medium of a course's details page: a video (its item, faculty and the lesson it
 * plays as) or an image.
 */
data class CourseDetailsMedia(
    val facultyId: String? = null,
    val imageUrl: String? = null,
    val type: String? = null,
    val courseId: String? = null,
    val itemId: String? = null,
    val entityId: String? = null,
)
