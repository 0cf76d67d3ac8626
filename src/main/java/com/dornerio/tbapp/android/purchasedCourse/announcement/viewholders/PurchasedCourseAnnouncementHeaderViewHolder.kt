/*
 * Binds the heading row of the announcement list to a fixed string resource.
 */
package com.dornerio.tbapp.android.purchasedCourse.announcement.viewholders

import androidx.recyclerview.widget.RecyclerView
import bindings.PurchasedCourseItemAnnouncementHeaderBinding
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.purchasedCourse.announcement.PurchasedCourseAnnouncementTitleItem

/** The heading row above the announcements. */
class PurchasedCourseAnnouncementHeaderViewHolder(
    private val binding: PurchasedCourseItemAnnouncementHeaderBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: PurchasedCourseAnnouncementTitleItem) {
        // The text comes only from the string resource, so every header row reads the same
        // whatever item is bound.
        binding.announcementHeaderTv.setText(R.string.announcement_title)
    }
}
