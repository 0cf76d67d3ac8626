/*
 * Treats every old and new item as different, so each submitted list replaces and rebinds all
 * rows.
 */
package study.notes.rating

import androidx.recyclerview.widget.DiffUtil

class DrariRoDiffCallback : DiffUtil.ItemCallback<Any>() {

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return false
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return false
    }
}
