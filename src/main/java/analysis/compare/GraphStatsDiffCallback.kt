/*
 * Reports every old and new item as different, so each list submission treats all items as
 * replaced and rebinds every row.
 */
package analysis.compare

import androidx.recyclerview.widget.DiffUtil

class GraphStatsDiffCallback : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(old: Any, new: Any): Boolean {

        return false
    }

    override fun areContentsTheSame(old: Any, new: Any): Boolean {

        return false
    }
}
