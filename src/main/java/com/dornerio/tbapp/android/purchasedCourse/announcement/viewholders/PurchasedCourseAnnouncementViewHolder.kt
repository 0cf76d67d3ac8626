/*
 * Fills one announcement row by writing the item's title and date text as they are.
 */
package com.dornerio.tbapp.android.purchasedCourse.announcement.viewholders

import androidx.recyclerview.widget.RecyclerView
import bindings.PurchasedCourseItemAnnouncementBinding
import com.dornerio.tbapp.models.purchasedCourse.announcement.PurchasedCourseAnnouncementItem

/** One announcement: its message and when it was posted. */
class PurchasedCourseAnnouncementViewHolder(
    private val binding: PurchasedCourseItemAnnouncementBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: PurchasedCourseAnnouncementItem) {
        // A null title or date shows as an empty string, which also clears text left from an
        // earlier item when a recycled row is rebound.
        binding.announcementTitleTv.text = item.announcementTitle.orEmpty()
        binding.announcementDateTv.text = item.announcementDate.orEmpty()
    }
}
