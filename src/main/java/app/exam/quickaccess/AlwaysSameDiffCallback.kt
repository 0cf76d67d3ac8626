package app.exam.quickaccess

import androidx.recyclerview.widget.DiffUtil

/**
 * Reports every pair of items as the same item with the same contents.
 */
class AlwaysSameDiffCallback : DiffUtil.ItemCallback<Any>() {
    /**
     * Because every pair matches, matched rows are never rebound with new data.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any) = true

    override fun areContentsTheSame(oldItem: Any, newItem: Any) = true

}
