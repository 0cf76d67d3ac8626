package course.adapters

import androidx.recyclerview.widget.DiffUtil

/**
 * If both objects are strings, they are the same when the strings are equal.
 * Any other pair of objects is treated as the same.
 */
class StringItemCallback : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        if (oldItem is String && newItem is String) {
            return oldItem == newItem
        }
        // Mixed or non-string pairs count as unchanged, so they are neither moved nor rebound.
        return true
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        if (oldItem is String && newItem is String) {
            return oldItem == newItem
        }
        return true
    }
}
