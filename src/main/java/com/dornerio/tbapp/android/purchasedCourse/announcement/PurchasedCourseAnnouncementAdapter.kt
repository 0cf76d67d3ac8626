/*
 * Renders a mixed list of announcement title items and announcement items, using each row's layout
 * resource ID as its view type. getItemViewType maps an item's class to a layout.
 * onCreateViewHolder inflates that layout through data binding into the matching holder.
 * onBindViewHolder checks the item's class again and casts the holder to the type built for it. An
 * item of any other class gets view type 0, which matches neither creation branch.
 */
package com.dornerio.tbapp.android.purchasedCourse.announcement

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.R
import com.dornerio.tbapp.android.purchasedCourse.announcement.viewholders.PurchasedCourseAnnouncementHeaderViewHolder
import com.dornerio.tbapp.android.purchasedCourse.announcement.viewholders.PurchasedCourseAnnouncementViewHolder
import com.dornerio.tbapp.models.purchasedCourse.announcement.PurchasedCourseAnnouncementItem
import com.dornerio.tbapp.models.purchasedCourse.announcement.PurchasedCourseAnnouncementTitleItem
import bindings.PurchasedCourseItemAnnouncementBinding
import bindings.PurchasedCourseItemAnnouncementHeaderBinding

class PurchasedCourseAnnouncementAdapter :
    ListAdapter<Any, RecyclerView.ViewHolder>(PurchasedCourseAnnouncementDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        var viewHolder: RecyclerView.ViewHolder? = null
        // The view type is itself a layout ID, so it is passed straight to inflate as the layout
        // to use.
        when (viewType) {
            R.layout.purchased_course_item_announcement_header -> {
                val binding = DataBindingUtil.inflate<PurchasedCourseItemAnnouncementHeaderBinding>(
                    layoutInflater,
                    viewType, parent, false
                )
                viewHolder = PurchasedCourseAnnouncementHeaderViewHolder(binding)
            }
            R.layout.purchased_course_item_announcement -> {
                val binding = DataBindingUtil.inflate<PurchasedCourseItemAnnouncementBinding>(
                    layoutInflater,
                    viewType, parent, false
                )
                viewHolder = PurchasedCourseAnnouncementViewHolder(binding)
            }
        }
        // Non-null only when viewType was one of the two layout IDs; for any other value, such as
        // the 0 returned for an unknown item class, the assertion throws.
        return viewHolder!!
    }

    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        val currentItem = getItem(position)
        // Example: a list of [title, item, item] gives the header layout at position 0 and the
        // announcement layout at positions 1 and 2.
        return when (currentItem) {
            is PurchasedCourseAnnouncementTitleItem ->
                R.layout.purchased_course_item_announcement_header
            is PurchasedCourseAnnouncementItem ->
                R.layout.purchased_course_item_announcement
            else -> 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val currentItem = getItem(position)
        // The casts hold because this holder was created for the view type that getItemViewType
        // chose from this same item class; items of other classes are left unbound.
        if (currentItem is PurchasedCourseAnnouncementTitleItem) {
            val purchasedCourseAnnouncementHeaderViewHolder =
                holder as PurchasedCourseAnnouncementHeaderViewHolder
            val purchasedCourseAnnouncementTitleItem = currentItem as PurchasedCourseAnnouncementTitleItem
            purchasedCourseAnnouncementHeaderViewHolder.bind(purchasedCourseAnnouncementTitleItem)
        } else if (currentItem is PurchasedCourseAnnouncementItem) {
            val purchasedCourseAnnouncementViewHolder = holder as PurchasedCourseAnnouncementViewHolder
            val purchasedCourseAnnouncementItem = currentItem as PurchasedCourseAnnouncementItem
            purchasedCourseAnnouncementViewHolder.bind(purchasedCourseAnnouncementItem)
        }
    }
}
