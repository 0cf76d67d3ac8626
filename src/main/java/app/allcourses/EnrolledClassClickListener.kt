package app.allcourses

import com.dornerio.tbapp.models.course.allCourses.EnrolledClassData

/**
 * Takes the click on a class the student is enrolled in.
 */
interface EnrolledClassClickListener {
    fun onEnrolledClassClick(enrolledClassData: EnrolledClassData)
}
