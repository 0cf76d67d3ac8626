/*
 * Tells DiffUtil that any old and new item are the same entry with unchanged contents, whatever
 * their values.
 */
package courseoverview

import androidx.recyclerview.widget.DiffUtil

class CourseOverviewDiffCallback : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return true
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return true
    }
}
