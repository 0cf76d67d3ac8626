/*
 * Contract for reporting which course the user tapped, by id.
 */
package app.downloads

interface CourseClickListener {
    fun onCourseClicked(courseId: String)
}
