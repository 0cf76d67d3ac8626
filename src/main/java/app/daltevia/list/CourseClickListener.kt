/*
 * Callbacks a course row uses to ask its host to enroll or unenroll a course at an adapter
 * position.
 */
package app.daltevia.list

import com.dornerio.tbapp.models.testbookSelect.response.PerticularSuperCoursesDetails

interface CourseClickListener {
    fun enrollCourse(item: PerticularSuperCoursesDetails, pos: Int)
    fun unenrollCourse(item: PerticularSuperCoursesDetails, pos: Int)
}
