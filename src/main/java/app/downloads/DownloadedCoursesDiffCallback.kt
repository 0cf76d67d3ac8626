/*
 * Diff rules for the downloads list, whose items are typed Any.
 */
package app.downloads

import androidx.recyclerview.widget.DiffUtil

import com.dornerio.tbapp.models.courses.DownloadedCourses

class DownloadedCoursesDiffCallback : DiffUtil.ItemCallback<Any>() {

    /**
     * Only id and count are compared, so a course renamed with an unchanged count is seen as
     * unchanged and is not rebound.
     */
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return oldItem is DownloadedCourses && newItem is DownloadedCourses && oldItem.courseId == newItem.courseId && oldItem.count == newItem.count
    }

    /**
     * Identity is the course id; an item that is not DownloadedCourses never matches.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return oldItem is DownloadedCourses && newItem is DownloadedCourses && oldItem.courseId == newItem.courseId
    }
}
