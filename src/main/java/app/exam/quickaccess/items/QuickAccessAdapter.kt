package app.exam.quickaccess.items

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.exam.quickaccess.AlwaysSameDiffCallback
import com.dornerio.tbapp.models.testSeriesSections.models.TestSeries
import viewholders.TestSeriesViewHolder

/**
 * The exam page's horizontal quick-access row: the exam's test series, one card each, as the
 * exam page's list shows them. Every pair of items counts as the same, so a list submitted again
 * does not rebind the cards already shown.
 */
class QuickAccessAdapter(
    private val context: Context
) : ListAdapter<Any, RecyclerView.ViewHolder>(AlwaysSameDiffCallback()) {

    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is TestSeries -> TestSeriesViewHolder.getLayout()
            else -> super.getItemViewType(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TestSeriesViewHolder.getLayout() -> TestSeriesViewHolder.create(context, inflater, parent)
            else -> throw IllegalArgumentException("No quick-access card for view type $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TestSeriesViewHolder) holder.bind(getItem(position) as TestSeries, null)
    }
}
