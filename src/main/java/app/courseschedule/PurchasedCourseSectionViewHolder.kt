/*
 * Shows one section row of a purchased course schedule: its index, its title, and either module
 * progress or a lock icon with an optional demo badge. bind fills these views directly. It then
 * stores the listener, the adapter position and the section bundle on the binding for the layout
 * to use.
 */
package app.courseschedule

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.courseschedule.databinding.PurchasedCourseSectionBinding
import com.dornerio.tbapp.models.purchasedCourse.schedule.PurchasedCourseScheduleItem

class PurchasedCourseSectionViewHolder(
        private val binding: PurchasedCourseSectionBinding,
        private val clickListener: SectionClickListener
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Bind data to the views
     *
     * @param showProgress whether module progress is shown instead of the lock icon
     */
    fun bind(sectionItem: PurchasedCourseScheduleItem, showProgress: Boolean) {
        // Index 3 shows as "3.".
        binding.indexText.text = "${sectionItem.index}."
        binding.titleText.text = sectionItem.title

        if (showProgress) {
            // For 2 attempted items out of 5 this reads "2/5 modules"; percentage is used as the
            // bar's progress value.
            binding.moduleCountText.text = "${sectionItem.attemptedItems}/${sectionItem.totalItems} modules"
            binding.progressBar.progress = sectionItem.percentage
            binding.lockIcon.visibility = View.GONE
        } else {
            // Without progress, the demo badge follows isDemoAvailable, and the count and bar are
            // hidden in favour of the lock.
            if (sectionItem.isDemoAvailable) {
                binding.demoBadge.visibility = View.VISIBLE
            } else {
                binding.demoBadge.visibility = View.GONE
            }
            binding.moduleCountText.visibility = View.GONE
            binding.progressBar.visibility = View.GONE
            binding.lockIcon.visibility = View.VISIBLE
        }

        if (sectionItem.showDivider) {
            binding.divider.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the divider's space in the layout.
            binding.divider.visibility = View.INVISIBLE
        }

        // adapterPosition is read at bind time, so the stored value is the position the row had
        // when it was last bound.
        binding.position = adapterPosition
        binding.clickListener = clickListener
        val bundle = sectionItem.purchasedCourseSectionBundle
        // The section title is written into the bundle before the bundle reaches the binding, so
        // the bundle handed on carries the section name.
        bundle.sectionName = sectionItem.title
        binding.sectionBundle = bundle
    }
}
