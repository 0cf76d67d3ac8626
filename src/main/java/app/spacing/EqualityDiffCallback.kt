/*
 * Diffs rows by equals() alone, so an item is the same row, and unchanged, only when the two are
 * equal.
 */
package app.spacing

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

internal class EqualityDiffCallback : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
}
