/*
 * Renders one test series card and forwards taps to a SyriLinViewModel. bind runs three steps on
 * the same binding: it loads the logo from the icon URL passed through withHttpScheme, sets the
 * title and a total-test line, and installs a click listener. A tap first sends two tracking calls
 * and then hands the tapped series to setTestSeries.
 */
package app.testseries4

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.superbinding.LayoutTestSeriesCardBinding
import app.utils.ImageUtils
import com.dornerio.tbapp.models.testSeriesSections.models.TestSeries
import com.dornerio.tbapp.bralara.R
import diffcallback.SyriLinViewModel

class TestSeriesCardViewHolder(val binding: LayoutTestSeriesCardBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(testSeries: TestSeries, clickListener: SyriLinViewModel) {
        loadLogo(testSeries)
        bindDetails(testSeries)
        bindClickListener(testSeries, clickListener)
    }

    private fun bindClickListener(series: TestSeries, clickListener: SyriLinViewModel) {
        // The listener captures the series from this bind, so a recycled holder reports its newly
        // bound item only after its next bind.
        binding.cardTestSeries.setOnClickListener {
            // Track Category Clicked -
            clickListener.trackCategoryClicked(
                clickListener.goalTitle,
                "SpecificTargetClicked",
                series.details.name,
                "16",
                binding.root.context
            )

            // Track Test Series Tapped -
            clickListener.trackTestSeriesTapped(
                clickListener.goalId,
                clickListener.goalTitle,
                series.details.id,
                series.details.name,
                binding.root.context
            )

            clickListener.setTestSeries(series)
        }
    }

    private fun loadLogo(series: TestSeries) {
        ImageUtils.loadImage(
            itemView.context,
            binding.testSeriesLogoIv,
            ImageUtils.withHttpScheme(series.details.icon)
        )
    }

    private fun bindDetails(series: TestSeries) {
        binding.tvTitle.text = series.details.name
        // Called before totalTestCount is read below.
        series.details.setCustomProperties()
        // For example, a count of 12 shows 12, a space, then the total_test string.
        binding.tvTotalQuestions.text =
            "${series.details.totalTestCount} ${itemView.context.getString(com.dornerio.tbapp.resource_module.R.string.total_test)}"
    }

    companion object {
        private val layoutId = R.layout.layout_test_series_card

        fun create(inflater: LayoutInflater, viewGroup: ViewGroup): TestSeriesCardViewHolder {
            // attachToRoot is false because the RecyclerView adds the view when it lays out the
            // card.
            val binding =
                DataBindingUtil.inflate<LayoutTestSeriesCardBinding>(
                    inflater,
                    getLayoutId(),
                    viewGroup,
                    false
                )
            return TestSeriesCardViewHolder(binding)
        }

        fun getLayoutId(): Int = layoutId
    }
}
