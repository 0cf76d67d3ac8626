/*
 * Binds one TestSeriesUniqueFeatures item to a data-bound card. The item is set on the binding's
 * variable, which the layout can read from. The card's background colour depends on the saved
 * theme. Glide then loads the feature image into the icon view. create inflates the layout in
 * layoutId and passes in a Context that bind uses for colour lookups.
 */
package app.testseries.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dornerio.tbapp.base_test_series_module.R
import com.dornerio.tbapp.models.testSeries.explore.TestSeriesUniqueFeatures
import com.dornerio.tbapp.prefs.MySharedPreferences
import databinding.ItemTestSeriesUniqueFeaturesBinding

class UniqueFeatureViewHolder constructor(
    private val binding: ItemTestSeriesUniqueFeaturesBinding,
    private val context: Context
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(uniqueFeature: TestSeriesUniqueFeatures) {
        binding.uniqueFeature = uniqueFeature
        // With theme value 1, every card gets the arsenic colour whatever the item says; for any
        // other theme value, the item's color is treated as a colour resource id and resolved
        // through the stored context.
        if (MySharedPreferences.getTheme() == 1)
            binding.uniqueFeaturesCard.setCardBackgroundColor(
                androidx.core.content.ContextCompat.getColor(
                    context,
                    com.dornerio.tbapp.resource_module.R.color.arsenic
                )
            )
        else
            binding.uniqueFeaturesCard.setCardBackgroundColor(
                androidx.core.content.ContextCompat.getColor(
                    context,
                    uniqueFeature.color
                )
            )
        // The image is loaded with the root view's context, not the context passed to the
        // constructor.
        Glide.with(binding.root.context).load(uniqueFeature.img).into(binding.uniqueFeaturesIcon)
    }

    companion object {
        /**
         * The layout id is kept in the companion so that create and other callers use the same
         * resource.
         */
        val layoutId: Int = R.layout.item_test_series_unique_features

        fun create(
            context: Context,
            inflater: LayoutInflater, viewGroup: ViewGroup
        ): UniqueFeatureViewHolder {
            return UniqueFeatureViewHolder(
                DataBindingUtil.inflate(
                    inflater,
                    layoutId, viewGroup, false
                ), context
            )
        }
    }
}
