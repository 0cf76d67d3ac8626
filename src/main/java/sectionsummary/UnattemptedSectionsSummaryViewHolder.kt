/*
 * Binds an unattempted-sections row whose only content is a description line. bind() appends one
 * of two resource strings to item.description, separated by a space. It picks the instructions
 * variant or the questions variant according to item.isInstruction.
 */
package sectionsummary

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.models.tests.asm.customClasses.UnattemptedSectionsSummaryData
import com.dornerio.tbapp.test.R
import app.databinding.test.UnattemptedSectionsSummaryBinding

class UnattemptedSectionsSummaryViewHolder(private val binding: UnattemptedSectionsSummaryBinding) :
    RecyclerView.ViewHolder(binding.root) {
    companion object {
        /**
         * Follows the same create pattern as the other summary holders: inflate the layout without
         * attaching it, then wrap the binding.
         */
        fun create(inflater: LayoutInflater, viewGroup: ViewGroup): UnattemptedSectionsSummaryViewHolder {
            val binding = DataBindingUtil.inflate<UnattemptedSectionsSummaryBinding>(
                inflater,
                layoutRes,
                viewGroup,
                false,
            )
            return UnattemptedSectionsSummaryViewHolder(binding)
        }

        val layoutRes = R.layout.item_unattempted_sections_summary_layout
    }

    fun bind(item: UnattemptedSectionsSummaryData) {
        // Example: a description of "3" with isInstruction false becomes "3 " followed by the
        // questions_yet_to_attempt string. The text is rewritten on every bind, so a recycled row
        // never keeps its old suffix.
        if (item.isInstruction) {
            binding.descriptionTv.text = item.description + " " +
                itemView.context.getString(com.dornerio.tbapp.resource_module.R.string.instructions_yet_to_attempt)
        } else {
            binding.descriptionTv.text = item.description + " " +
                itemView.context.getString(com.dornerio.tbapp.resource_module.R.string.questions_yet_to_attempt)
        }
    }
}
