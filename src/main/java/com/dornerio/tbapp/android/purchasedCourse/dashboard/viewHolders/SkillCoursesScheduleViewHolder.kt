/*
 * Renders a skill course's schedule by inflating one active-item row for each
 * PurchasedCourseScheduleItem into a container. Each row is bound through
 * PurchasedCourseScheduleActiveViewHolder with its own click listener. The holder observes the
 * schedule view model's items for the given lifecycle owner and rebinds itself when a different
 * schedule object arrives after a first bind. Module and CTA taps go to the dashboard view model,
 * and view-more taps pass the section's bundle to the schedule view model.
 */
package com.dornerio.tbapp.android.purchasedCourse.dashboard.viewHolders

import android.content.Context
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import bindings.CourseDashboardScheduleItemBinding2
import bindings.PurchasedCourseScheduleActiveItemBinding
import com.dornerio.tbapp.R
import com.dornerio.tbapp.android.purchasedCourse.dashboard.PurchasedCourseDashboardViewModel
import com.dornerio.tbapp.android.purchasedCourse.schedule.PurchasedCourseScheduleViewModel
import com.dornerio.tbapp.android.purchasedCourse.schedule.viewholders.PurchasedCourseScheduleActiveViewHolder
import com.dornerio.tbapp.models.bundles.PurchasedCourseModuleBundle
import com.dornerio.tbapp.models.purchasedCourse.schedule.PurchasedCourseScheduleItem
import com.dornerio.tbapp.models.purchasedCourse.schedule.PurchasedCourseScheduleItemViewType
import listeners.ItemClickListener

/**
 * A skill course's schedule on its dashboard: one row a section, with its progress. A tapped
 * section goes to the schedule view model, which the dashboard watches to open the section's
 * modules; a schedule built again while the row is shown replaces its sections.
 */
class SkillCoursesScheduleViewHolder(
    private val context: Context,
    private val scheduleViewModel: PurchasedCourseScheduleViewModel,
    private val dashboardViewModel: PurchasedCourseDashboardViewModel,
    private val binding: CourseDashboardScheduleItemBinding2,
    lifecycleOwner: LifecycleOwner
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The schedule last bound; it stays null until the first bind, so the observer ignores
     * emissions that arrive before the adapter binds the row.
     */
    private var shown: PurchasedCourseScheduleItemViewType? = null

    init {
        // Rebinds only for a different object, compared by identity; null and the schedule already
        // shown are skipped.
        scheduleViewModel.purchasedCourseScheduleItems.observe(lifecycleOwner) { schedule ->
            if (schedule != null && shown != null && schedule !== shown) bind(schedule)
        }
    }

    fun bind(item: PurchasedCourseScheduleItemViewType) {
        shown = item
        val inflater = LayoutInflater.from(context)
        // Rows are rebuilt from scratch on each bind; without clearing, a rebind would add a
        // second copy of every section.
        binding.sectionsContainer.removeAllViews()
        // Entries of other types in sectionList get no row.
        item.sectionList.filterIsInstance<PurchasedCourseScheduleItem>().forEach { section ->
            val rowBinding = DataBindingUtil.inflate<PurchasedCourseScheduleActiveItemBinding>(
                inflater, R.layout.purchased_course_schedule_active_item, binding.sectionsContainer, false
            )
            PurchasedCourseScheduleActiveViewHolder(rowBinding, SectionClickListener(section)).bind(section, "")
            binding.sectionsContainer.addView(rowBinding.root)
        }
    }

    /** A section row's taps: "view more" opens that section, the rest go to the dashboard. */
    private inner class SectionClickListener(private val section: PurchasedCourseScheduleItem) : ItemClickListener {
        override fun onModuleClicked(purchasedCourseDashboardModuleBundle: PurchasedCourseModuleBundle) {
            dashboardViewModel.onModuleClicked(purchasedCourseDashboardModuleBundle)
        }

        override fun onViewMoreItemViewTypeClicked() {
            // A section without a bundle ignores the tap.
            section.purchasedCourseSectionBundle?.let { scheduleViewModel.onSectionClicked(it) }
        }

        override fun onScheduleCtaClicked() {
            dashboardViewModel.onScheduleCtaClicked()
        }
    }
}
