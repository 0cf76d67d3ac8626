/*
 * Tells DiffUtil that two list items match only when both are Strings with equal text. Any pair
 * with a non-String is always reported as different.
 */
package app.payment.ui

import androidx.recyclerview.widget.DiffUtil

class ContestRuleDiffCallback : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return if (oldItem is String && newItem is String) {
            oldItem == newItem
        } else {
            false
        }
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return if (oldItem is String && newItem is String) {
            oldItem == newItem
        } else {
            false
        }
    }
}
