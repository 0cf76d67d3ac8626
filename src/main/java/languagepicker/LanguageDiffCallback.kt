package languagepicker

import androidx.recyclerview.widget.DiffUtil

/**
 * Language rows are names; two rows are the same row, with the same content, when the names are
 * equal.
 */
class LanguageDiffCallback : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
}
