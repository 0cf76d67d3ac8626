/*
 * Callback for a tap on a course pass, given the tapped view and its pass.
 */
package app.course.pass

import android.view.View
import com.dornerio.tbapp.models.course.CoursePass

interface CoursePassClickListener {
    fun onCoursePassClick(v: View, pass: CoursePass)
}
