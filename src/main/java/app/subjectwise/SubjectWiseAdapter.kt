/*
 * Shows a course schedule as section rows plus post-note rows, and picks each row's layout from
 * the item's class. Layout resource ids double as view types, so onCreateViewHolder inflates
 * whatever getItemViewType returned. A tap on a section row looks up the item at the holder's
 * current position and passes its section bundle to the view model. SectionDiffCallback lets
 * ListAdapter match sections across list updates by their id.
 */
package app.subjectwise

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import bindings.PurchasedCourseScheduleActiveItemBinding
import bindings.PurchasedCourseSchedulePostnoteItemBinding
import com.dornerio.tbapp.R
import com.dornerio.tbapp.android.purchasedCourse.schedule.PurchasedCourseScheduleViewModel
import com.dornerio.tbapp.android.purchasedCourse.schedule.viewholders.PurchasedCourseScheduleActiveViewHolder
import com.dornerio.tbapp.android.purchasedCourse.schedule.viewholders.PurchasedCourseSchedulePostNoteViewHolder
import com.dornerio.tbapp.models.bundles.PurchasedCourseModuleBundle
import com.dornerio.tbapp.models.purchasedCourse.schedule.PurchasedCourseScheduleItem
import com.dornerio.tbapp.models.purchasedCourse.schedule.PurchasedCourseSchedulePostNoteItem
import listeners.ItemClickListener

/**
 * The sections of a course's schedule under the subject chips, and the schedule's closing note.
 * A tap on a section hands that section to the schedule view model, which opens its module list.
 * A bought course shows under each section the date it should be completed by.
 */
class SubjectWiseAdapter(
    private val viewModel: PurchasedCourseScheduleViewModel,
    private val isPurchasedCourse: Boolean
) : ListAdapter<Any, RecyclerView.ViewHolder>(SectionDiffCallback()) {

    /**
     * Any item that is not a post note gets the section row layout.
     */
    override fun getItemViewType(position: Int): Int =
        if (getItem(position) is PurchasedCourseSchedulePostNoteItem) {
            R.layout.purchased_course_schedule_postnote_item
        } else {
            R.layout.purchased_course_schedule_active_item
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The view type is a layout id, so it goes straight to the inflater; only the post-note id
        // gets the note holder.
        if (viewType == R.layout.purchased_course_schedule_postnote_item) {
            val binding: PurchasedCourseSchedulePostnoteItemBinding =
                DataBindingUtil.inflate(inflater, viewType, parent, false)
            return PurchasedCourseSchedulePostNoteViewHolder(binding)
        }
        val binding: PurchasedCourseScheduleActiveItemBinding =
            DataBindingUtil.inflate(inflater, viewType, parent, false)
        // lateinit lets the listener refer to the holder it is being passed to; the holder is
        // assigned before any tap can reach the listener.
        lateinit var holder: PurchasedCourseScheduleActiveViewHolder
        // The row's listener reads the section at the holder's current position when tapped.
        holder = PurchasedCourseScheduleActiveViewHolder(binding, object : ItemClickListener {
            // All three callbacks open the same section, and the bundle argument here is ignored
            // in favour of the adapter's own item.
            override fun onModuleClicked(purchasedCourseDashboardModuleBundle: PurchasedCourseModuleBundle) {
                onSectionTapped(holder.bindingAdapterPosition)
            }

            override fun onViewMoreItemViewTypeClicked() {
                onSectionTapped(holder.bindingAdapterPosition)
            }

            override fun onScheduleCtaClicked() {
                onSectionTapped(holder.bindingAdapterPosition)
            }
        })
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is PurchasedCourseSchedulePostNoteItem ->
                (holder as PurchasedCourseSchedulePostNoteViewHolder).bind(item)
            is PurchasedCourseScheduleItem -> {
                // A section with no bundle or no complete-by date gets an empty subtitle, as does
                // every section of a course not bought.
                val subtitle = if (isPurchasedCourse) {
                    item.purchasedCourseSectionBundle?.completeBy.orEmpty()
                } else {
                    ""
                }
                (holder as PurchasedCourseScheduleActiveViewHolder).bind(item, subtitle)
            }
        }
    }

    private fun onSectionTapped(position: Int) {
        // bindingAdapterPosition is NO_POSITION while the row has no place in the adapter, for
        // example after its item was removed, so such taps stop before getItem.
        if (position == RecyclerView.NO_POSITION) return
        val item = getItem(position)
        // Post-note rows and sections without a bundle do nothing when tapped.
        if (item is PurchasedCourseScheduleItem) {
            item.purchasedCourseSectionBundle?.let { viewModel.onSectionClicked(it) }
        }
    }

    private class SectionDiffCallback : DiffUtil.ItemCallback<Any>() {
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean =
            if (oldItem is PurchasedCourseScheduleItem && newItem is PurchasedCourseScheduleItem) {
                // Sections match by id, so a moved section keeps its row; any other item matches
                // only the very same instance.
                oldItem.sectionId == newItem.sectionId
            } else {
                oldItem === newItem
            }

        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean =
            if (oldItem is PurchasedCourseScheduleItem && newItem is PurchasedCourseScheduleItem) {
                // Only these four fields decide a rebind: a section with the same id whose
                // attemptedItems go from 3 to 4 is redrawn in place, while a change in any other
                // field alone does not rebind it.
                oldItem.index == newItem.index && oldItem.title == newItem.title &&
                    oldItem.attemptedItems == newItem.attemptedItems && oldItem.totalItems == newItem.totalItems
            } else {
                oldItem === newItem
            }
    }
}
