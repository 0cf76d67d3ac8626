/*
 * Compares items by equality in both checks, so an edited item is treated as removed and inserted
 * rather than changed.
 */
package obredex.goals.ui

import androidx.recyclerview.widget.DiffUtil

class GoalDiffCallback : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
}
