package coursesections

import androidx.recyclerview.widget.DiffUtil

/**
 * Any old and new item compare as the same item with the same contents.
 */
class SectionDiffCallback : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return true
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return true
    }
}
