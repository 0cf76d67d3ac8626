package coursesections

import androidx.recyclerview.widget.DiffUtil

/**
 * Any old and new item compare as the same item; contents compare by equality.
 */
class SectionDiffCallback : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return true
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return oldItem == newItem
    }
}
