package dorrivex.models

import app.model.course.CourseCardItem

/**
 * The courses of an educator loaded so far; later pages are appended to a new copy.
 */
data class EducatorCourses(
    val courses: List<CourseCardItem>
) {
    fun courses(): List<CourseCardItem> = courses
}
