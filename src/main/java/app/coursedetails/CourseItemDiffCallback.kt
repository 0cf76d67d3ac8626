package app.coursedetails

import androidx.recyclerview.widget.DiffUtil

/**
 * Every pair counts as the same item at its position; a row whose item is not equal to the old
 * one is rebound as changed.
 */
internal class CourseItemDiffCallback : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return true
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return oldItem == newItem
    }
}
