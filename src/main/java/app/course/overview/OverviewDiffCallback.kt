/*
 * Tells DiffUtil that no old and new item are ever the same, so every submitted list redraws all
 * rows.
 */
package app.course.overview

import androidx.recyclerview.widget.DiffUtil

class OverviewDiffCallback : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return false
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return false
    }
}
