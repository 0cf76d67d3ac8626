/*
 * Tells the list adapter that every old and new item pair is the same item with unchanged
 * contents.
 */
package study.ui.horizontalcard

import androidx.recyclerview.widget.DiffUtil

class HorizontalDiffCallback : DiffUtil.ItemCallback<Any>() {

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = true

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = true
}
