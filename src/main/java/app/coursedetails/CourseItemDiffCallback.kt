package app.coursedetails

import androidx.recyclerview.widget.DiffUtil

/**
 * Every pair counts as the same, unchanged item, so no row is rebound as changed.
 */
internal class CourseItemDiffCallback : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return true
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return true
    }
}
