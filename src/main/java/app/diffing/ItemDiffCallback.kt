/*
 * Both checks always return false, so DiffUtil treats every item as new and changed.
 */
package app.diffing

import androidx.recyclerview.widget.DiffUtil

class ItemDiffCallback : DiffUtil.ItemCallback<Any>() {
    override fun areContentsTheSame(old: Any, new: Any): Boolean {
        return false
    }

    override fun areItemsTheSame(old: Any, new: Any): Boolean {
        return false
    }
}
