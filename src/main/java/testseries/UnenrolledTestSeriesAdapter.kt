/*
 * Binds each TestSeries in the list to an inflated card that shows its logo, its name and the
 * count of its tests. The list is typed as Any, so binding checks each item's type first. An item
 * of any other type is skipped, and its card keeps whatever it showed before.
 */
package testseries

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.superbinding.LayoutTestSeriesCardBinding
import app.utils.ImageUtils
import com.dornerio.tbapp.base_test_series.BaseTestSeriesModule
import com.dornerio.tbapp.bralara.R
import com.dornerio.tbapp.models.testSeriesSections.models.TestSeries
import diffcallback.TagItemDiffCallback

/**
 * The test series the student has not enrolled in, one card each. Tapping a card opens the
 * series' sections, where the student can enroll.
 */
class UnenrolledTestSeriesAdapter(private val context: Context) :
    ListAdapter<Any, RecyclerView.ViewHolder>(TagItemDiffCallback()) {

    /**
     * Keeps the binding so that onBindViewHolder can reach the card's views directly.
     */
    class CardViewHolder(val binding: LayoutTestSeriesCardBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        /**
         * Every view type gets this one card layout. attachToRoot is false because RecyclerView
         * attaches the item view itself.
         */
        val binding = DataBindingUtil.inflate<LayoutTestSeriesCardBinding>(
            LayoutInflater.from(context),
            R.layout.layout_test_series_card,
            parent,
            false
        )
        return CardViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val series = getItem(position) as? TestSeries ?: return
        // The cast holds because onCreateViewHolder builds only CardViewHolder.
        val binding = (holder as CardViewHolder).binding
        // The icon URL is passed through withHttpScheme before the image is loaded.
        ImageUtils.loadImage(
            context,
            binding.testSeriesLogoIv,
            ImageUtils.withHttpScheme(series.details.icon)
        )
        binding.tvTitle.text = series.details.name
        // totalTestCount is counted by setCustomProperties, so it runs first.
        series.details.setCustomProperties()
        // Reads, for example, "12 " followed by the total_test string, where 12 is the count that
        // setCustomProperties has just set.
        binding.tvTotalQuestions.text =
            "${series.details.totalTestCount} ${context.getString(com.dornerio.tbapp.resource_module.R.string.total_test)}"
        binding.cardTestSeries.setOnClickListener {
            // navigate takes a Triple of the context, the tapped series and the action that opens
            // its sections screen.
            BaseTestSeriesModule.navigate(
                Triple(
                    context,
                    series,
                    BaseTestSeriesModule.ACTIONS.START_TEST_SERIES_SECTION_ACTIVITY
                )
            )
        }
    }
}
