/*
 * Treats every old and new item pair as the same item with identical contents when CourseAdapter
 * diffs its lists.
 */
package app.coursescreen.animation

import androidx.recyclerview.widget.DiffUtil

class CourseDiffCallback : DiffUtil.ItemCallback<Any>() {

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return true
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return true
    }
}
