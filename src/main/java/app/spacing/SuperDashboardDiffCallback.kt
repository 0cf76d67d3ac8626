/*
 * Reports every pair as the same item with changed contents, so rows present in both lists are
 * rebound on each submitList.
 */
package app.spacing

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

internal class SuperDashboardDiffCallback : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any) = true

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: Any, newItem: Any) = false
}
