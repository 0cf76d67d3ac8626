/*
 * Renders a paged, mixed list of section titles, popular test series and enrolled-test groups in a
 * RecyclerView. Each item's class selects a layout resource id, which serves as its view type.
 * onCreateViewHolder maps that id back to the matching holder, and onBindViewHolder casts the item
 * to the type that holder expects. Item identity and change detection come from
 * TestSeriesDiffCallback, which is passed to the paging base class.
 */
package app.explore.category

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.testSeries.enrolledTest.EnrolledTests
import com.dornerio.tbapp.models.testSeries.explore.TestSeriesExploreSectionTitle
import com.dornerio.tbapp.models.testSeries.popularTests.PopularTestSeries
import populartests.SuggestedTestSeriesViewHolder
import livepanel.explore.ExploreTitleViewHolder
import testseries.ui.EnrolledTestsViewHolder

internal class TestSeriesAdapter(viewModel: CategoryViewModel) :
    PagedListAdapter<Any, RecyclerView.ViewHolder>(TestSeriesDiffCallback()) {

    private val viewPool: RecyclerView.RecycledViewPool = RecyclerView.RecycledViewPool()

    /**
     * Widens the inherited protected getItem to public so code outside the adapter can read items
     * by position; it may return null for a position not yet loaded.
     */
    public override fun getItem(position: Int): Any? = super.getItem(position)

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)

        return when (item) {
            is TestSeriesExploreSectionTitle -> R.layout.item_test_series_section_title
            is PopularTestSeries -> R.layout.item_your_exams
            is EnrolledTests -> R.layout.item_enrolled_tests_layout
            else -> 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)

        when (holder) {
            is ExploreTitleViewHolder -> {
                holder.bind((item as TestSeriesExploreSectionTitle))
            }
            is SuggestedTestSeriesViewHolder -> {
                holder.bind((item as PopularTestSeries))
            }
            is EnrolledTestsViewHolder -> {
                val data = (item as EnrolledTests)
                // Clicks posted by the enrolled tests row are discarded here.
                holder.bindList(data, postTestClickedEvent = NoOpPairAction)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            R.layout.item_test_series_section_title -> {
                ExploreTitleViewHolder
                    .Factory
                    .create(parent.context, inflater, parent)
            }
            R.layout.item_your_exams -> {
                SuggestedTestSeriesViewHolder
                    .Factory
                    .create(inflater, parent)
            }
            R.layout.item_enrolled_tests_layout -> {
                EnrolledTestsViewHolder
                    .factory
                    .create(inflater, parent)
            }
            else -> throw NullPointerException()
        }
    }
}
