package course.adapters

import androidx.recyclerview.widget.DiffUtil

/**
 * Always marks items and content as not same.
 */
class UnequalItemCallback : DiffUtil.ItemCallback<Any>() {
    /**
     * DiffUtil treats every update as removing all old rows and inserting all new ones.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return false
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return false
    }
}
