/*
 * Shows a horizontal strip of test series inside one row of an outer list. create inflates the row
 * through data binding and adds a horizontal divider to its inner RecyclerView. bindList gives
 * that inner list a new horizontal layout manager and a new TestSeriesAdapter on each call. It
 * then submits the series taken from either an EnrolledTests or a LatestTestSeriesResponse.
 */
package testseries.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.testseries.TestSeriesAdapter
import com.dornerio.tbapp.base_test_series_module.R
import com.dornerio.tbapp.models.testSeries.enrolledTest.EnrolledTests
import com.dornerio.tbapp.models.testSeriesSections.models.LatestTestSeriesResponse
import testseries.databinding.EnrolledTestsLayoutBinding

class EnrolledTestsViewHolder(
    private val binding: EnrolledTestsLayoutBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bindList(
        list: Any,
        isTestSeriesEnrolled: Boolean = false,
        sectionNameTitle: String? = null,
        sectionNameOrder: String? = null,
        postTestClickedEvent: (String, String) -> Unit
    ) {
        // Both the layout manager and the adapter are rebuilt on every bind, so a recycled row
        // never keeps the previous row's adapter or its click callback.
        val layoutManager = LinearLayoutManager(binding.recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
        // A null section title or order reaches the adapter as an empty string.
        val adapter: ListAdapter<Any, RecyclerView.ViewHolder> =
            TestSeriesAdapter(isTestSeriesEnrolled, sectionNameTitle ?: "", sectionNameOrder ?: "", postTestClickedEvent)

        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter

        // Input that is neither EnrolledTests nor LatestTestSeriesResponse submits this empty
        // list.
        var testlist:MutableList<Any> = mutableListOf()
        if(list is EnrolledTests) {
            testlist = list.testSeries as MutableList<Any>
        }
        if (list is LatestTestSeriesResponse) {
            // A null latestTestSeriesData or list leaves the row with an empty list.
            testlist = (list.latestTestSeriesData?.latestTestSeriesList as MutableList<Any>?) ?: mutableListOf()
        }

        // Because the adapter is new, this first submission has no earlier list to diff against
        // and is shown in full.
        adapter.submitList(testlist)
    }

    companion object factory {

        fun create(inflater: LayoutInflater, parent: ViewGroup) =
            DataBindingUtil.inflate<EnrolledTestsLayoutBinding>(
                inflater,
                R.layout.item_enrolled_tests_layout,
                parent,
                false
            ).also {
                // The divider is added in create rather than bindList, so each inflated row gets
                // one decoration instead of a new one stacked on every bind.
                val dividerItemDecoration = DividerItemDecoration(
                    it.recyclerView.context,
                    DividerItemDecoration.HORIZONTAL
                )
                val divider = ContextCompat.getDrawable(
                    it.recyclerView.context,
                    com.dornerio.tbapp.resource_module.R.drawable.item_divider_widht
                )
                // If the drawable cannot be loaded, the decoration keeps its default divider.
                if (divider != null) {
                    dividerItemDecoration.setDrawable(divider)
                }
                it.recyclerView.addItemDecoration(dividerItemDecoration)
            }.let { binding ->
                EnrolledTestsViewHolder(binding)
            }

        /**
         * This is the same layout create inflates, so an outer adapter can use it as this row's
         * view type.
         */
        @LayoutRes
        val layoutRes = R.layout.item_enrolled_tests_layout
    }
}
