/*
 * Reports every pair of items as different, so DiffUtil replaces and rebinds every row on each
 * submitted list.
 */
package app.payment.ui

import androidx.recyclerview.widget.DiffUtil

class NeverEqualDiffCallback : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return false
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return false
    }
}
