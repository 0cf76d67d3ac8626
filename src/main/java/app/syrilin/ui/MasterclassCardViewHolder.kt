/*
 * Shows one masterclass series as a clickable image card in SyriLinAdapter's card row. The
 * companion inflates the data-binding layout through create. bind loads the series image and
 * installs a click handler that logs two analytics events through SyriLinViewModel before passing
 * it the series.
 */
package app.syrilin.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import superbinding.LayoutSyriLinMasterclassCardBinding
import app.utils.ImageUtils
import com.dornerio.tbapp.models.masterclassmodule.mcDetails.MasterclassSeries
import com.dornerio.tbapp.bralara.R
import diffcallback.SyriLinViewModel

/**
 * Card for one MasterclassSeries in the horizontal list built by SyriLinAdapter.
 */
class MasterclassCardViewHolder(val binding: LayoutSyriLinMasterclassCardBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(
        item: MasterclassSeries,
        clickListener: SyriLinViewModel
    ) {
        // A null series image becomes an empty string, so loadImage is still called on every bind,
        // including rebinds of a recycled card.
        ImageUtils.loadImage(
            itemView.context,
            binding.ivSeries,
            item.marketingDetails.seriesImage ?: ""
        )

        // The listener is replaced on every bind and captures this bind's item, so a recycled card
        // reports the series it currently shows.
        binding.root.setOnClickListener {
            handleCardClick(clickListener, this, item, it)
        }
    }

    companion object FACTORY {
        private fun handleCardClick(
            clickListener: SyriLinViewModel, holder: MasterclassCardViewHolder,
            item: MasterclassSeries, view: View
        ) {
            // Both tracking calls run before setMasterclassSeries, so the events are sent before
            // the view model receives the selection; a null title is sent as an empty string.
            clickListener.trackLiveClassClicked(
                clickListener.goalTitle,
                clickListener.goalId,
                holder.itemView.context, item._id, item.properties.title.orEmpty()
            )
            clickListener.trackCategoryClicked(
                clickListener.goalTitle,
                "SpecificDailyLiveClassClicked",
                item.properties.title.orEmpty(),
                "11",
                holder.binding.root.context
            )
            clickListener.setMasterclassSeries(item)

        }


        /**
         * This layout id is also the view type SyriLinAdapter uses for these cards.
         */
        @LayoutRes
        private val LAYOUT = R.layout.layout_super_landing_masterclass_card

        val layoutId: Int
            get() = LAYOUT

        fun create(layoutInflater: LayoutInflater, parent: ViewGroup): MasterclassCardViewHolder {
            // attachToParent is false because RecyclerView adds the returned item view to parent
            // itself.
            val binding: LayoutSyriLinMasterclassCardBinding = DataBindingUtil.inflate(
                layoutInflater,
                layoutId,
                parent,
                false
            )
            return MasterclassCardViewHolder(binding)
        }
    }

}
