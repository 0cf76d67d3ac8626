/*
 * Holds one filter row: a checkbox showing an AttemptStatusFilterItem's checked state and
 * string-resource label, plus a border that is hidden on the last item. Rows are inflated through
 * the companion's from. Each checkbox toggle is sent back to the shared view model through
 * updateFilterItem.
 */
package attempt.filter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.models.tests.solutions.attemptStatusFilter.AttemptStatusFilterItem
import com.dornerio.tbapp.test.R
import zentano.ReAttemptQuestionsSharedViewModel
import app.databinding.test.ItemAttemptFilterBinding

class AttemptFilterViewHolder(private val binding: ItemAttemptFilterBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(
        attemptStatusFilterItem: AttemptStatusFilterItem,
        reAttemptQuestionsSharedViewModel: ReAttemptQuestionsSharedViewModel
    ) {
        // Removing the old listener first stops the isChecked assignment below from firing the
        // previous item's callback when a recycled holder is rebound.
        binding.filterCheckBox.setOnCheckedChangeListener(null)
        binding.filterCheckBox.isChecked = attemptStatusFilterItem.isChecked
        // The new listener captures this item, so later taps update the item that is shown now
        // rather than an earlier one.
        bindCheckListener(attemptStatusFilterItem, reAttemptQuestionsSharedViewModel)
        // filterNameToShowInt is used as a string resource id, so it must name an existing string
        // or getString throws.
        binding.filterCheckBox.text =
            itemView.context.getString(attemptStatusFilterItem.filterNameToShowInt)
        // The last item hides its border, and every other item shows it.
        binding.border.visibility = if (attemptStatusFilterItem.isLastItem) View.GONE else View.VISIBLE
    }

    private fun bindCheckListener(item: AttemptStatusFilterItem, viewModel: ReAttemptQuestionsSharedViewModel) {
        binding.filterCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
            onCheckedChanged(viewModel, item, buttonView, isChecked)
        }
    }


    companion object FACTORY {
        fun from(inflater: LayoutInflater, viewGroup: ViewGroup): AttemptFilterViewHolder {
            val binding = DataBindingUtil.inflate<ItemAttemptFilterBinding>(
                inflater,
                R.layout.item_attempt_filter,
                viewGroup,
                false
            )
            return AttemptFilterViewHolder(binding)
        }

        /**
         * Forwards the item and its new checked state to the view model. Both branches make the
         * same call.
         */
        private fun onCheckedChanged(viewModel: ReAttemptQuestionsSharedViewModel, item: AttemptStatusFilterItem, buttonView: CompoundButton, isChecked: Boolean) {
            if (isChecked) {
                viewModel.updateFilterItem(item, isChecked)
            } else {
                viewModel.updateFilterItem(item, isChecked)
            }
        }
    }
}
