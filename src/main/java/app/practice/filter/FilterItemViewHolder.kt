/*
 * Draws one selectable filter chip with its title and count, and turns a tap into a selection on
 * the view model. Selected chips get a blue background with white text; unselected ones get a
 * light grey rounded background chosen by the stored theme, with blue-grey text. A tap changes the
 * FilterData itself and notifies the view model, but the chip only redraws when the adapter binds
 * it again.
 */
package app.practice.filter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.practice.models.FilterData
import com.dornerio.tbapp.prefs.MySharedPreferences
import bindings.ItemFilterTitleBinding
import app.practice.reattempt.ReattemptPracticeViewModel

class FilterItemViewHolder(
    private val binding: ItemFilterTitleBinding,
    fragmentManager: FragmentManager
) : RecyclerView.ViewHolder(binding.root) {

    private fun setClickListener(viewModel: ReattemptPracticeViewModel, data: FilterData) {
        // setOnClickListener replaces any earlier listener, so a recycled holder acts only on the
        // item from its latest bind.
        itemView.setOnClickListener {
            // Taps on a chip that is already selected do nothing, so the chip cannot be deselected
            // here and a second tap sends no second event.
            if (!data.isSelected) {
                data.isSelected = true
                viewModel.selectFilter(data)

                viewModel.selectedFilterEvent.value = data
            }
        }
    }

    private fun renderItem(data: FilterData) {
        // Shown as the title followed by the count in brackets, for example a title Easy with
        // count 4 reads Easy (4).
        binding.titleText.setText("${data.title} (${data.count})")

        if (data.isSelected) {
            binding.root.background = ContextCompat.getDrawable(itemView.context, com.dornerio.tbapp.resource_module.R.drawable.bg_dodger_blue_14dp)
            binding.titleText.setTextColor(ContextCompat.getColorStateList(itemView.context, com.dornerio.tbapp.resource_module.R.color.white))
        } else {
            // isDarkMode holds only when getTheme() returns 1; any other value takes the
            // light-mode background.
            val isDarkMode = MySharedPreferences.getTheme() == 1

            if (isDarkMode) {
                binding.root.background = ContextCompat.getDrawable(itemView.context, com.dornerio.tbapp.resource_module.R.drawable.bg_light_grey_rounded_14dp_dark_mode)
            } else {
                binding.root.background = ContextCompat.getDrawable(itemView.context, com.dornerio.tbapp.resource_module.R.drawable.bg_light_grey_rounded_14dp_light_mode)
            }
            binding.titleText.setTextColor(ContextCompat.getColorStateList(itemView.context, com.dornerio.tbapp.resource_module.R.color.blue_grey))
        }
    }

    fun bind(viewModel: ReattemptPracticeViewModel, filterData: FilterData) {
        renderItem(filterData)
        setClickListener(viewModel, filterData)
    }

    companion object Creator {
        private val LAYOUT_RES = R.layout.item_filter_title

        fun getLayoutRes() = LAYOUT_RES

        fun create(
            inflater: LayoutInflater,
            viewGroup: ViewGroup,
            fragmentManager: FragmentManager
        ): FilterItemViewHolder {
            val binding = DataBindingUtil.inflate<ItemFilterTitleBinding>(inflater, getLayoutRes(), viewGroup, false)
            return FilterItemViewHolder(binding, fragmentManager)
        }
    }

}
