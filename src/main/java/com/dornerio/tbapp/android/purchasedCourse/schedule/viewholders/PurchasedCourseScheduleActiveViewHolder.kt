package com.dornerio.tbapp.android.purchasedCourse.schedule.viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.courseschedule.SectionClickListener
import bindings.PurchasedCourseScheduleActiveItemBinding
import com.dornerio.tbapp.models.purchasedCourse.schedule.PurchasedCourseScheduleItem
import listeners.ItemClickListener

/**
 * A section row of a bought course's schedule: its number, title and how many of its items were
 * attempted; a tap opens the section's full module list through the listener, handing it the
 * row's section where the listener takes one.
 */
class PurchasedCourseScheduleActiveViewHolder(
    private val binding: PurchasedCourseScheduleActiveItemBinding,
    private val clickListener: ItemClickListener? = null
) : RecyclerView.ViewHolder(binding.root) {

    /** subtitle is shown under the title when not empty. */
    fun bind(item: PurchasedCourseScheduleItem, subtitle: String) {
        binding.tvIndex.text = item.index ?: ""
        binding.tvTitle.text = item.title ?: ""
        binding.tvProgress.text = "${item.attemptedItems}/${item.totalItems}"
        binding.tvSubtitle.text = subtitle
        binding.tvSubtitle.visibility = if (subtitle.isEmpty()) View.GONE else View.VISIBLE
        binding.divider.visibility = if (item.isShowDivider) View.VISIBLE else View.GONE
        binding.root.setOnClickListener {
            val section = item.purchasedCourseSectionBundle
            val listener = clickListener
            if (listener is SectionClickListener && section != null) {
                listener.onSectionClicked(section, bindingAdapterPosition)
            } else {
                listener?.onViewMoreItemViewTypeClicked()
            }
        }
        binding.executePendingBindings()
    }
}
