/*
 * Treats every pair as the same item with changed contents, so each diff rebinds every matched
 * position.
 */
package app.emi.ui

import androidx.recyclerview.widget.DiffUtil

internal class ItemDiffCallback : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return true
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return false
    }
}
