/*
 * Reports every pair of items as different, so each list update replaces and rebinds every row.
 */
package app.aldero

import androidx.recyclerview.widget.DiffUtil

class VelviRaDiffCallback : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(old: Any, new: Any): Boolean = false

    override fun areContentsTheSame(old: Any, new: Any): Boolean = false
}
