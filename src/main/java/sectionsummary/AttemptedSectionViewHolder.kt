/*
 * Binds one attempted-section row for a RecyclerView. create() inflates the data-binding layout
 * and wraps it in a holder. bind() then fills a title from a string resource id, a value text, and
 * a divider whose visibility depends on whether the row is last.
 */
package sectionsummary

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.models.tests.asm.customClasses.AttemptedSectionData
import com.dornerio.tbapp.test.R
import app.databinding.test.AttemptedSectionSummaryBinding

class AttemptedSectionViewHolder(private val binding: AttemptedSectionSummaryBinding) :
    RecyclerView.ViewHolder(binding.root) {
    companion object {
        /**
         * attachToRoot is false because RecyclerView adds the item view to its parent itself.
         */
        fun create(inflater: LayoutInflater, viewGroup: ViewGroup): AttemptedSectionViewHolder {
            val binding = DataBindingUtil.inflate<AttemptedSectionSummaryBinding>(
                inflater,
                layoutRes,
                viewGroup,
                false,
            )
            return AttemptedSectionViewHolder(binding)
        }

        val layoutRes = R.layout.item_attempted_section_summary_layout
    }

    fun bind(item: AttemptedSectionData) {
        // item.title is a string resource id, resolved against the item view's context.
        binding.titleTv.text = itemView.context.getString(item.title)
        binding.valueTv.text = item.titleValue
        // Both branches set visibility, since a recycled holder may still carry GONE from an
        // earlier last-row item.
        if (item.isLastElement)
            binding.dividerView.visibility = View.GONE
        else
            binding.dividerView.visibility = View.VISIBLE
    }
}
