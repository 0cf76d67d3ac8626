package app.allcourses

import com.dornerio.tbapp.models.coursesCategory.Course

/**
 * Takes the click on a course row; the row's binding hands the clicked course over.
 */
interface CourseClickListener {
    fun onCourseClick(course: Course)
}
