/*
 * Renders one category chip in a filter strip showing the super group's name. A click passes the
 * position and item to the caller's listener and posts a SelectExploreEvent on the default
 * EventBus. The selected or unselected look is chosen by comparing position with selectedPosition,
 * and applyStyle sets the text color, card stroke width and text background together.
 */
package app.masterclass.holders

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.masterclass.R
import com.dornerio.tbapp.masterclass.databinding.ItemCategoryFilterDashboardBinding
import com.dornerio.tbapp.models.velviRa.SelectExploreEvent
import com.dornerio.tbapp.models.masterclassmodule.mcCategory.MCSuperGroup
import de.greenrobot.event.EventBus

class MCCategoryFilterViewHolder(context: Context, private val binding: ItemCategoryFilterDashboardBinding) :
    RecyclerView.ViewHolder(binding.root) {
    companion object {
        @LayoutRes
        val layoutRes = R.layout.item_category_filter_dashboard

        fun create(context: Context, inflater: LayoutInflater, parent: ViewGroup): MCCategoryFilterViewHolder {
            val binding = DataBindingUtil.inflate<ItemCategoryFilterDashboardBinding>(
                inflater, layoutRes, parent, false
            )
            return MCCategoryFilterViewHolder(context, binding)
        }
    }

    fun bind(item: MCSuperGroup, position: Int, selectedPosition: Int, listener: (position: Int, item: MCSuperGroup) -> Unit) {
        // Inside this apply block, context is the text view's own context, because the constructor
        // parameter is not stored as a property.
        binding.categoryText.apply {
            text = item.name
            setOnClickListener {
                listener(position, item)
                EventBus.getDefault().post(SelectExploreEvent("MasterclassCategory", item.name))
            }

            // The selected chip gets white text, no stroke and a dodger blue fill; every other
            // chip gets cool gray text, a stroke width of 2 and a transparent fill.
            if (selectedPosition == position)
                applyStyle(
                    Color.WHITE, 0,
                    ContextCompat.getColor(context, com.dornerio.tbapp.resource_module.R.color.dodger_blue)
                )
            else
                applyStyle(
                    ContextCompat.getColor(context, com.dornerio.tbapp.resource_module.R.color.cool_gray), 2, Color.TRANSPARENT
                )
        }
    }

    private fun applyStyle(@ColorInt textColor: Int, strokeWidth: Int, @ColorInt strokeColor: Int) {
        binding.categoryText.setTextColor(textColor)
        binding.categoryCard.strokeWidth = strokeWidth
        // The third color is applied as the text view's background, not to the card's stroke.
        binding.categoryText.setBackgroundColor(strokeColor)
    }
}
