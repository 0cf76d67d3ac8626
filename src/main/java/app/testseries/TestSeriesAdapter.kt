/*
 * Shows a mixed list of TestSeries and LatestTestSeries items and picks a view holder by item
 * type. The layout resource id serves as the view type: getItemViewType maps each item to a
 * layout, onCreateViewHolder maps that layout back to a holder class, and onBindViewHolder passes
 * the item along with the constructor's enrollment flag, product id, course name and click
 * callback.
 */
package app.testseries

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.base_test_series_module.R
import com.dornerio.tbapp.models.livePanel.model.TestSeries
import com.dornerio.tbapp.models.testSeriesSections.models.LatestTestSeries
import app.testseries.ui.TestSeriesViewHolder as TestSeriesViewHolderNew
import testseries.ui.TestSeriesViewHolder

class TestSeriesAdapter(
    private val isEnrolled: Boolean,
    private val productId: String,
    private val courseName: String,
    private val postTestClickedEvent: (String, String) -> Unit
) : ListAdapter<Any, RecyclerView.ViewHolder>(TestSeriesDiffCallback()) {

    override fun getItemViewType(position: Int): Int {
        // Items of any other type get the TestSeries layout and are then cast to TestSeries in
        // onBindViewHolder.
        return when (getItem(position)) {
            is TestSeries -> R.layout.item_enrolled_tests
            is LatestTestSeries -> R.layout.new_testseries_item
            else -> R.layout.item_enrolled_tests
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val currentItem = getItem(position)
        // Dispatch is on the holder class, which follows from the view type, so for TestSeries and
        // LatestTestSeries items each cast matches the item's actual type.
        when (holder) {
            is TestSeriesViewHolder -> {
                holder.bind(
                    currentItem as TestSeries,
                    isEnrolled,
                    productId,
                    courseName,
                    postTestClickedEvent
                )
            }
            is TestSeriesViewHolderNew -> {
                holder.bind(
                    currentItem as LatestTestSeries,
                    isEnrolled,
                    productId,
                    courseName,
                    postTestClickedEvent
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // getItemViewType returns only these two layouts, so the null branch and its !! are not
        // reached through it.
        return when (viewType) {
            R.layout.item_enrolled_tests -> TestSeriesViewHolder.factory.create(layoutInflater, parent)
            R.layout.new_testseries_item -> TestSeriesViewHolderNew.create(layoutInflater, parent)
            else -> null
        }!!
    }

}
