/*
 * Tells ListAdapter's DiffUtil which course rows are the same entry and whether their shown data
 * changed. It compares only items of matching types, and a pair of different types is always
 * unequal.
 */
package enrolledcourses

import android.content.Context
import androidx.recyclerview.widget.DiffUtil
import com.dornerio.tbapp.models.course.enroll.EnrolledCourseData
import com.dornerio.tbapp.models.coursesCategory.Course
import com.dornerio.tbapp.models.viewType.TitleItem

class CoursesDiffCallback(context: Context) : DiffUtil.ItemCallback<Any>() {
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        // DiffUtil consults this only for pairs that areItemsTheSame matched. Course data items
        // compare by ==, while title rows compare by title text alone.
        return if (oldItem is EnrolledCourseData && newItem is EnrolledCourseData) {
            (oldItem == newItem)
        } else if (oldItem is Course && newItem is Course) {
            (oldItem == newItem)
        } else if (oldItem is TitleItem && newItem is TitleItem) {
            (oldItem.title == newItem.title)
        } else {
            false
        }
    }

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        // Enrolled courses are identified by the id of their enrolled class, catalog courses by
        // their own id, and title rows by their title.
        return if (oldItem is EnrolledCourseData && newItem is EnrolledCourseData) {
            (oldItem.enrolledData.classes._id == newItem.enrolledData.classes._id)
        } else if (oldItem is Course && newItem is Course) {
            return  (oldItem._id == newItem._id)
        } else if (oldItem is TitleItem && newItem is TitleItem) {
            return  (oldItem.title == newItem.title)
        } else {
            return  false
        }
    }
}
