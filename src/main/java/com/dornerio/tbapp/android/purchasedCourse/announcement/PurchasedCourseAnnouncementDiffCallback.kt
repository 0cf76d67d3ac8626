/*
 * Both checks return false for every pair, so ListAdapter never matches an old row to a new one
 * and treats each submitted list as all-new rows.
 */
package com.dornerio.tbapp.android.purchasedCourse.announcement

import androidx.recyclerview.widget.DiffUtil

class PurchasedCourseAnnouncementDiffCallback : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return false
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return false
    }
}
