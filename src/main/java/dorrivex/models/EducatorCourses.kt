package dorrivex.models

import app.model.course.Course2

/**
 * The courses of an educator loaded so far; later pages are appended to a new copy.
 */
data class EducatorCourses(
    val courses: List<Course2>
) {
    fun courses(): List<Course2> = courses
}
