package com.dornerio.tbapp.android.purchasedCourse.dashboard

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import com.dornerio.tbapp.models.viewType.ModuleItemViewType

/**
 * Diffs the mixed rows of a purchased course's dashboard. Module rows are the same row when their
 * ids match, so a module whose progress changed is rebound in place; any other row is the same row
 * only when it is of the same type and equal.
 */
class PurchasedCourseDashboardDiffCallback : DiffUtil.ItemCallback<Any>() {

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        if (oldItem.javaClass != newItem.javaClass) return false
        if (oldItem is ModuleItemViewType && newItem is ModuleItemViewType) {
            return oldItem.id == newItem.id
        }
        return oldItem == newItem
    }

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return oldItem == newItem
    }
}
