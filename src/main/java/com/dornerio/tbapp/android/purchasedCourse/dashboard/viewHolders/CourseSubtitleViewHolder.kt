/*
 * Binds a subtitle row and shows its link, wired to the listener's view-more callback, only when
 * the item has link text.
 */
package com.dornerio.tbapp.android.purchasedCourse.dashboard.viewHolders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import bindings.CoursesSubtitleItemBinding2
import com.dornerio.tbapp.models.viewType.SubtitleItemViewType
import listeners.ItemClickListener

/** A subtitle row of the dashboard, with a "view more" link when the item has link text. */
class CourseSubtitleViewHolder(private val binding: CoursesSubtitleItemBinding2) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(listener: ItemClickListener, item: SubtitleItemViewType) {
        binding.subtitleTv.text = item.title.orEmpty()
        if (item.linkText.isNullOrEmpty()) {
            binding.linkTv.visibility = View.GONE
            // Clearing the listener as well as hiding the link stops a recycled row from firing a
            // callback meant for an earlier item.
            binding.linkTv.setOnClickListener(null)
        } else {
            binding.linkTv.visibility = View.VISIBLE
            binding.linkTv.text = item.linkText
            binding.linkTv.setOnClickListener { listener.onViewMoreItemViewTypeClicked() }
        }
    }
}
