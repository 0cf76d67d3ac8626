/*
 * Binds one TagStats to a filter chip: its title, its tap handler and its selected or unselected
 * look. FACTORY.create inflates the chip's data-binding layout into a holder. bind runs on every
 * reuse of that holder, so it sets the listener, colours and stroke again each time.
 */
package app.lorsarix

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.superbinding.ItemFilterLayoutBinding
import com.dornerio.tbapp.bralara.R
import com.dornerio.tbapp.models.bralara.tag_stats.TagStats
import diffcallback.SyriLinViewModel

/**
 * One chip of the landing page's tag filter row. A tap on a chip that is not selected filters the
 * section (type) by its tag; the selected chip is drawn filled.
 */
class TagViewHolder(val binding: ItemFilterLayoutBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(tagStats: TagStats, clickListener: SyriLinViewModel, type: String) {
        // A null title shows as empty text, so a reused row never keeps the previous chip's title.
        binding.tvTitle.text = tagStats.titles ?: ""
        binding.root.setOnClickListener {
            // isSelected is read when the tap happens, not when the row is bound, so a tap on the
            // chip that is already selected does nothing.
            if (!tagStats.isSelected) clickListener.onFilterClicked(tagStats, type)
        }
        // Both branches set the text colour, the stroke and the background, because holders are
        // recycled and any property left unset would keep the last chip's look. Selected gives
        // white text on dodger_blue with no stroke; unselected gives cool_gray text on a
        // transparent background with a stroke of 2.
        if (tagStats.isSelected) {
            binding.tvTitle.setTextColor(Color.WHITE)
            binding.cardView.strokeWidth = 0
            binding.tvTitle.setBackgroundColor(
                ContextCompat.getColor(itemView.context, com.dornerio.tbapp.resource_module.R.color.dodger_blue)
            )
        } else {
            binding.tvTitle.setTextColor(
                ContextCompat.getColor(itemView.context, com.dornerio.tbapp.resource_module.R.color.cool_gray)
            )
            binding.cardView.strokeWidth = 2
            binding.tvTitle.setBackgroundColor(Color.TRANSPARENT)
        }
    }

    companion object FACTORY {
        val layoutId = R.layout.item_filter_layout

        fun create(inflater: LayoutInflater, parent: ViewGroup): TagViewHolder {
            val binding: ItemFilterLayoutBinding = DataBindingUtil.inflate(inflater, layoutId, parent, false)
            return TagViewHolder(binding)
        }
    }
}
