/*
 * Binds a test series section of a landing list: a header image, a heading and sub-heading, a View
 * All action, and a horizontal list of cards fed by a TestSeriesAdapter. The adapter and its
 * SmoothScrollLayoutManager are created once per holder, on its first bind. Later binds only
 * submit the new list. View All sends a tracking event and then sets the SyriLinViewModel's filter
 * type to test_series.
 */
package app.testseries4

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.superbinding.LayoutSyriLinTestSeriesBinding
import app.utils.ImageUtils
import com.dornerio.tbapp.base.SmoothScrollLayoutManager
import com.dornerio.tbapp.models.exam.examEntitiesResponse.TestSeriesList
import com.dornerio.tbapp.bralara.R
import diffcallback.SyriLinViewModel

class TestSeriesListViewHolder(val binding: LayoutSyriLinTestSeriesBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Kept on the holder so the same manager stays attached across rebinds.
     */
    private var layoutManager: SmoothScrollLayoutManager? = null
    lateinit var testSeriesAdapter: TestSeriesAdapter

    fun bind(testSeriesList: TestSeriesList, clickListener: SyriLinViewModel) {

        binding.tvViewAll.setOnClickListener {
            // Track clicks on View All
            clickListener.trackCategoryClicked(
                clickListener.goalTitle,
                "MockTestsViewAll",
                binding.tvViewAll.text as String,
                "15", //ToDo:: A better way to do
                binding.root.context,
            )

            // View All Clicked Logic
            clickListener.setFilterType("test_series")
        }

        ImageUtils.loadImageWithTransformations(
            itemView.context,
            binding.icTestSeriesIv,
            testSeriesList.imageUrl
        )
        binding.testSeriesSectionTitle.text = testSeriesList.heading
        binding.testSeriesSectionDescription.text = testSeriesList.subHeading
        // The adapter keeps the clickListener from the first bind. Later binds with a different
        // SyriLinViewModel still send card taps to that first one.
        if (!this::testSeriesAdapter.isInitialized) {
            val junkAdapter = binding.rvTestSeries.adapter
            testSeriesAdapter = TestSeriesAdapter(clickListener).apply {
            }
            layoutManager = SmoothScrollLayoutManager(
                binding.rvTestSeries.context,
                RecyclerView.HORIZONTAL,
                false
            )
            layoutManager!!.setOrientation(RecyclerView.SCROLL_STATE_IDLE)
            binding.rvTestSeries.layoutManager = layoutManager
            binding.rvTestSeries.adapter = junkAdapter
            binding.rvTestSeries.adapter = testSeriesAdapter
        }
        // submitList diffs against the items shown before, so a holder reused for another section
        // updates its cards in place.
        testSeriesAdapter.submitList(testSeriesList.testSeries)
    }

    companion object factory {
        private val layoutId = R.layout.layout_super_landing_test_series

        fun create(inflater: LayoutInflater, parent: ViewGroup): TestSeriesListViewHolder {
            val binding = DataBindingUtil.inflate<LayoutSyriLinTestSeriesBinding>(
                inflater,
                getLayoutId(),
                parent,
                false
            )
            return TestSeriesListViewHolder(binding)
        }

        fun getLayoutId(): Int = layoutId
    }
}
