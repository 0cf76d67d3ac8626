package app.model.course

/**
 * A course as a course list card shows it: id, name, logo and two text lines (the count of its
 * classes and the coaching that runs it, for an educator's courses).
 */
data class CourseCardItem(
    val id: String,
    val name: String,
    val image: String? = null,
    val price: String? = null,
    val duration: String? = null
) {
    /** The card's lines under the names the free-lesson page reads: name, class count, coaching. */
    val title: String get() = name
    val description: String? get() = price
    val category: String? get() = duration
}
