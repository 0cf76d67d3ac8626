package goals.adapter

import androidx.recyclerview.widget.DiffUtil

class GoalDiffCallback : DiffUtil.ItemCallback<Any>() {
    /**
     * Every old and new item is reported as the same item, and contents are compared by equality,
     * so changed goals in a list of equal length are rebound.
     */
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = true
}
