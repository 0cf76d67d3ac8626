/*
 * Tells DiffUtil that two list items are the same item, with the same contents, whenever their
 * hash codes are equal.
 */
package study.tab.ui

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

class ItemDiffCallback : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem.hashCode() == newItem.hashCode()

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean  = oldItem.hashCode() == newItem.hashCode()
}
