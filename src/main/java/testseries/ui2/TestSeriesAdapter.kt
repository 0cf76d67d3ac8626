/*
 * Shows a mixed list of HeaderTitle and TestSeries items in a RecyclerView. getItemViewType uses
 * each row's layout resource id as its view type. onCreateViewHolder maps that id back to the
 * holder factory with the same layout, and onBindViewHolder dispatches on the holder's class. Only
 * TestSeries rows receive the view model.
 */
package testseries.ui2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.testseries2.TestSeriesViewModel
import com.dornerio.tbapp.R
import com.dornerio.tbapp.android.ui.activities.testPassSeries.data.models.HeaderTitle
import com.dornerio.tbapp.models.testSeriesSections.models.TestSeries
import viewholders.HeaderTitleViewHolder
import viewholders.TestSeriesViewHolder

class TestSeriesAdapter(
    private val dataList: ArrayList<Any>,
    private val viewModel: TestSeriesViewModel
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)

        // Any item that is neither a HeaderTitle nor a TestSeries gets view type 0.
        return when (dataList[position]) {
            is HeaderTitle -> R.layout.list_item_title_header
            is TestSeries -> R.layout.list_item_testpass_test_series
            else -> 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = dataList[position]

        // The holder's class and the item's type match because both come from the same layout id,
        // so the casts hold for the two supported types.
        if (holder is HeaderTitleViewHolder) {
            holder.bind(item as HeaderTitle)
        } else if (holder is TestSeriesViewHolder) {
            holder.bind(item as TestSeries, viewModel)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        var viewHolder: RecyclerView.ViewHolder? = null

        when (viewType) {
            R.layout.list_item_title_header -> viewHolder =
                HeaderTitleViewHolder.HeaderTitleViewHolderFactory.create(
                    layoutInflater,
                    parent,
                    R.layout.list_item_title_header
                )
            R.layout.list_item_testpass_test_series -> viewHolder =
                TestSeriesViewHolder.ViewHolderFactory.create(
                    layoutInflater,
                    parent,
                    R.layout.list_item_testpass_test_series
                )

        }

        // For view type 0 no holder is created and this throws, so dataList may contain only
        // HeaderTitle and TestSeries items.
        return viewHolder!!
    }
}
