/*
 * Compares unenrolled class items with equals for both identity and contents, so an item whose
 * data changes is handled as a removal plus an insertion rather than an in-place update.
 */
package app.courses.adapters

import androidx.recyclerview.widget.DiffUtil
import com.dornerio.tbapp.models.purchasedCourse.unenrolledCourses.UnenrolledClasses

class UnenrolledClassesDiffCallback : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return (oldItem as UnenrolledClasses) == (newItem as UnenrolledClasses)
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return (oldItem as UnenrolledClasses) == (newItem as UnenrolledClasses)
    }
}
