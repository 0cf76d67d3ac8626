/*
 * Binds one filter row: its title, an icon chosen by comparing the title with localized state
 * names, and a checkbox. A tap flips the checkbox, copies the new state into the FilterData, and
 * adds or removes that filter's questionState key in the shared filterMap.
 */
package app.cytano.drawer

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.models.practice.models.FilterData
import com.dornerio.tbapp.resource_module.R
import cytano.CytaNoSharedViewModel
import databinding.ItemPracticeDrawerFilterBinding

class FilterViewHolder(context: Context, val binding: ItemPracticeDrawerFilterBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * The title is compared with resource strings for the current locale, so a title matches an
     * icon only when it equals one of those localized names; a title matching none of the five
     * sets no drawable.
     */
    private fun bindTitleAndIcon(data: FilterData) {
        binding.filterTitle.text = data.title
        when (data.title) {
            binding.filterIcon.resources.getString(R.string.saved) ->
                binding.filterIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        itemView.context,
                        R.drawable.ic_bookmark_vault_blue
                    )
                )
            binding.filterIcon.resources.getString(R.string.unattempted) ->
                binding.filterIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        itemView.context,
                        R.drawable.bg_grey_rounded_button
                    )
                )
            binding.filterIcon.resources.getString(R.string.incorrect) ->
                binding.filterIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        itemView.context,
                        R.drawable.bg_round_corner_red
                    )
                )
            binding.filterIcon.resources.getString(R.string.partially_correct) ->
                binding.filterIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        itemView.context,
                        R.drawable.bg_round_corner_yellow
                    )
                )
            binding.filterIcon.resources.getString(R.string.correct) ->
                binding.filterIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        itemView.context,
                        R.drawable.bg_round_corner_green
                    )
                )
        }
    }

    /**
     * The checkbox starts from filter.isSelected, so a recycled row shows the state of the item it
     * is now bound to.
     */
    fun bind(viewModel: CytaNoSharedViewModel, filter: FilterData) {
        bindTitleAndIcon(filter)
        binding.filterCheckBox.isChecked = filter.isSelected
        itemView.setOnClickListener {
            binding.filterCheckBox.isChecked = !binding.filterCheckBox.isChecked
            filter.isSelected = binding.filterCheckBox.isChecked
            // Membership is toggled by the key's presence, not by the checkbox: the first tap on a
            // state adds its FilterData under questionState, and the second tap removes it.
            if (viewModel.filterMap.containsKey(filter.questionState)) {
                viewModel.filterMap.remove(filter.questionState)
            } else {
                viewModel.filterMap[filter.questionState] = filter
            }
        }
    }
}
