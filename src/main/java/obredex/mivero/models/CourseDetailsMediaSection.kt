package obredex.mivero.models

/** The media strip at the top of a course's details page; null when the course promotes none. */
data class CourseDetailsMediaSection(
    val media: List<CourseDetailsMedia>? = null,
)
