/*
 * Treats every pair of items as different items, so a ListAdapter using it rebinds every row on
 * each submitted list.
 */
package scholarship.adapters

import androidx.recyclerview.widget.DiffUtil

class ScholarshipDetailDiffCallback : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return false
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return false
    }

}
