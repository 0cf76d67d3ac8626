/*
 * Tells DiffUtil that no old and new SubjectFilter are ever the same item or have the same
 * contents, whatever their fields hold.
 */
package app.subjectfilter

import androidx.recyclerview.widget.DiffUtil
import com.dornerio.tbapp.models.purchasedCourse.subjectFilter.SubjectFilter

class SubjectFilterDiffCallback: DiffUtil.ItemCallback<SubjectFilter>() {

    override fun areItemsTheSame(oldItem: SubjectFilter, newItem: SubjectFilter): Boolean {
        return false
    }

    override fun areContentsTheSame(oldItem: SubjectFilter, newItem: SubjectFilter): Boolean {
        return false
    }

}
