/*
 * Renders a divider row whose only bound state is visibility. create inflates the layout
 * unattached, and bind shows the divider view when the item's shouldShow is true and removes it
 * otherwise.
 */
package app.select.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.models.testbookSelect.dailySchedule.DailyScheduleDividerItem
import com.dornerio.tbapp.select.R
import databinding.ItemTbselectClassDividerBinding

class DividerViewHolder(
    private val binding: ItemTbselectClassDividerBinding
) : RecyclerView.ViewHolder(binding.root) {


    fun bind(dailyScheduleDividerItem: DailyScheduleDividerItem) {

        // GONE rather than INVISIBLE, so a hidden divider takes no space; both branches set
        // visibility, so a recycled row never keeps the previous item's state.
        if (dailyScheduleDividerItem.shouldShow)
            binding.dividerView.visibility = View.VISIBLE
        else
            binding.dividerView.visibility = View.GONE
    }

    companion object {
        val layoutId = R.layout.item_zennonix_class_divider

        fun create(
            inflater: LayoutInflater,
            parent: ViewGroup,
        ): DividerViewHolder {
            val binding = DataBindingUtil.inflate<ItemTbselectClassDividerBinding>(
                inflater,
                layoutId,
                parent,
                false
            )

            return DividerViewHolder(binding)
        }
    }
}
