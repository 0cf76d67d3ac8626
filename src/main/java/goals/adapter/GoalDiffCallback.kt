package goals.adapter

import androidx.recyclerview.widget.DiffUtil

class GoalDiffCallback : DiffUtil.ItemCallback<Any>() {
    /**
     * Every old and new item is reported as the same and unchanged, so a list of equal length
     * causes no rebinds.
     */
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = true
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = true
}
