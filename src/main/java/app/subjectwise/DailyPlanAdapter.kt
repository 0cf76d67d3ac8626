/*
 * ListAdapter of subject chips. SubjectChipDiffCallback decides which rows changed when a new list
 * arrives, and each holder binds the name, the selected state and a click that calls
 * viewModel.onFilterClicked. The highlight comes only from each item's isSelected, so it moves
 * only when the view model submits a new list with the flags changed.
 */
package app.subjectwise

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.R
import com.dornerio.tbapp.android.purchasedCourse.schedule.PurchasedCourseScheduleViewModel
import com.dornerio.tbapp.models.purchasedCourse.subjectFilter.SubjectFilterItemViewType
import legacybinding.SubjectwiseSubjectfilterItemBinding

/**
 * The subject chips above a course's schedule. A tap on a chip hands its subject to the schedule
 * view model, which narrows the schedule to it; the chip of the chosen subject shows as selected.
 */
class DailyPlanAdapter(private val viewModel: PurchasedCourseScheduleViewModel) :
    ListAdapter<SubjectFilterItemViewType, DailyPlanAdapter.SubjectChipViewHolder>(SubjectChipDiffCallback()) {

    /**
     * Each chip inflates through DataBindingUtil, unattached.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubjectChipViewHolder {
        val binding: SubjectwiseSubjectfilterItemBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.subjectwise_subjectfilter_item,
            parent,
            false
        )
        return SubjectChipViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SubjectChipViewHolder, position: Int) {
        // Passes the view model into each bind, so every holder routes its clicks to the same one.
        holder.bind(getItem(position), viewModel)
    }

    class SubjectChipViewHolder(private val binding: SubjectwiseSubjectfilterItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: SubjectFilterItemViewType, viewModel: PurchasedCourseScheduleViewModel) {
            binding.subjectNameTv.text = item.subjectName
            binding.subjectNameTv.isSelected = item.isSelected
            // The listener captures the item bound now. A later bind replaces it, so a recycled
            // chip never reports its old subject.
            binding.root.setOnClickListener { viewModel.onFilterClicked(item) }
            // Runs pending bindings at once, so the new text and state show in this frame instead
            // of on the next one.
            binding.executePendingBindings()
        }
    }

    private class SubjectChipDiffCallback : DiffUtil.ItemCallback<SubjectFilterItemViewType>() {
        /**
         * Chips with the same subjectId count as the same row, so a changed name or selection
         * updates the chip in place.
         */
        override fun areItemsTheSame(oldItem: SubjectFilterItemViewType, newItem: SubjectFilterItemViewType): Boolean =
            oldItem.subjectId == newItem.subjectId

        /**
         * Compares with equals. A flipped isSelected must make the items unequal, or the chip is
         * not rebound.
         */
        override fun areContentsTheSame(oldItem: SubjectFilterItemViewType, newItem: SubjectFilterItemViewType): Boolean =
            oldItem == newItem
    }
}
