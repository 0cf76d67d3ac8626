/*
 * Renders one category chip in a horizontal list and styles it as selected or not. On each bind
 * the adapter passes in the current selected position, and the holder compares it with its own
 * position to choose one of two styles. A tap sends an analytics event, then returns the position
 * and item through the adapter's function. That function records the selection and rebinds the
 * rows.
 */
package calvedex.ui

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.SkillCategorySelectEvent
import com.dornerio.tbapp.models.bralara.postPurchase.CategoryItem
import com.dornerio.tbapp.select.R
import databinding.ItemSkillCategoryBinding
import tracking.SkillCategoryEventAttributes

/**
 * ViewHolder for Category Item.
 * Dynamically handles selection color.
 */
class CategoryViewHolder(context: Context, private val binding: ItemSkillCategoryBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        item: CategoryItem,
        position: Int,
        selectedPosition: Int,
        listener: (Int, CategoryItem) -> Unit,
        screen: String
    ) {
        // Inside this block `this` is the title TextView, which is why it is passed on as the view
        // whose context feeds analytics.
        with(binding.categoryTitleTv) {
            text = item.title

            // The click captures the position given at bind time; the adapter rebinds every row
            // after a selection, so the captured value is refreshed.
            setOnClickListener {
                trackAndSelect(item, screen, this, listener, position, it)
            }

            // Selected means white text on the dodger_blue background with no card stroke;
            // otherwise the text is cool_gray with a stroke of 2 and a transparent background, so
            // only the chosen chip is filled.
            if (selectedPosition == position) {
                applyStyle(
                    textColor = Color.WHITE,
                    strokeWidth = 0,
                    bgColor = ContextCompat.getColor(context, com.dornerio.tbapp.resource_module.R.color.dodger_blue)
                )
            } else {
                applyStyle(
                    textColor = ContextCompat.getColor(context, com.dornerio.tbapp.resource_module.R.color.cool_gray),
                    strokeWidth = 2,
                    bgColor = Color.TRANSPARENT
                )
            }
        }
    }

    private fun trackAndSelect(
        item: CategoryItem, screen: String,
        textView: TextView,
        listener: (Int, CategoryItem) -> Unit,
        position: Int,
        view: View
    ) {

        // Tracking runs before the listener and on every tap, even one on the chip that is already
        // selected; a null title is sent as an empty category name.
        val data = SkillCategoryEventAttributes()
        data.setClicked(true)
        data.setCategoryName(item.title ?: "")
        data.setScreen(screen)

        Analytics.trackEvent(SkillCategorySelectEvent(data), textView.context)
        listener.invoke(position, item)
    }



    private fun applyStyle(textColor: Int, strokeWidth: Int, bgColor: Int) {
        binding.categoryTitleTv.setTextColor(textColor)
        binding.categoryCard.strokeWidth = strokeWidth
        binding.categoryTitleTv.setBackgroundColor(bgColor)
    }

    companion object {
        val layoutRes = R.layout.item_skill_category

        fun create(context: Context, inflater: LayoutInflater, parent: ViewGroup): CategoryViewHolder {
            // Inflated without attaching to the parent, since RecyclerView adds the item view
            // itself.
            val binding = DataBindingUtil.inflate<ItemSkillCategoryBinding>(inflater, layoutRes, parent, false)
            return CategoryViewHolder(context, binding)
        }
    }
}
