/*
 * Shows the title row of a section, taking the title as a string resource id. There is no factory,
 * so the caller inflates the binding using LAYOUT_ID.
 */
package app.select.viewholders

import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.models.viewType.OurPreviousSuccessfulBatchesTitleView
import com.dornerio.tbapp.select.R
import databinding.ItemOurPreviousSuccessfulBatchesTitleSectionBinding

class PreviousBatchesTitleViewHolder(private val binding: ItemOurPreviousSuccessfulBatchesTitleSectionBinding) : RecyclerView.ViewHolder(binding.root) {

    companion object {

        val LAYOUT_ID = R.layout.item_our_previous_successful_batches_title_section

    }

    /**
     * getString throws if item.title is not a valid string resource.
     */
    fun bind(item: OurPreviousSuccessfulBatchesTitleView) {
        binding.titleTv.text = binding.root.context.getString(item.title)
    }
}
