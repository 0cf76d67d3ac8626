/*
 * Renders the header card at the start of a filter row: its title comes from the FilterData and
 * its icon shows whether the view model reports any selected filter. Both are read only when bind
 * runs, so the icon changes only after the adapter binds this position again.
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
import bindings.ItemFilterCardBinding
import app.practice.reattempt.ReattemptPracticeViewModel

class FilterHeadViewHolder(private val binding: ItemFilterCardBinding, fragmentManager: FragmentManager) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Picks the selected or unselected blue filter drawable from viewModel.hasSelectedFilter(),
     * which looks at the view model's state rather than at the header's own item.
     */
    private fun updateIcon(viewModel: ReattemptPracticeViewModel) {
        if (viewModel.hasSelectedFilter()) {
            binding.filterIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    itemView.context,
                    com.dornerio.tbapp.resource_module.R.drawable.ic_filter_selected_blue
                )
            )
        } else {
            binding.filterIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    itemView.context,
                    com.dornerio.tbapp.resource_module.R.drawable.ic_filter_unselected_blue
                )
            )
        }
    }

    private fun bindTitle(data: FilterData) {
        binding.titleText.setText(data.title)
    }

    /**
     * The icon and title set different views and neither reads the other, so their order does not
     * matter.
     */
    fun bind(viewModel: ReattemptPracticeViewModel, filterData: FilterData) {
        updateIcon(viewModel)
        bindTitle(filterData)
    }

    companion object Creator {
        private val LAYOUT_RES = R.layout.item_filter_card

        fun getLayoutRes() = LAYOUT_RES

        fun create(
            inflater: LayoutInflater,
            viewGroup: ViewGroup,
            fragmentManager: FragmentManager
        ): FilterHeadViewHolder {
            val binding = DataBindingUtil.inflate<ItemFilterCardBinding>(
                inflater,
                getLayoutRes(),
                viewGroup,
                false
            )
            return FilterHeadViewHolder(binding, fragmentManager)
        }
    }
}
