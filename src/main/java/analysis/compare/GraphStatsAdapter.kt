/*
 * Feeds a mixed list to the bar chart, creating GraphBarViewHolder rows and binding them with a
 * single maxValue fixed at construction. Layout ids double as view types. getItem is made public
 * so that GraphItemDecoration can read items by position.
 */
package analysis.compare

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.models.tests.analysis2.compareGraph.GraphSelectedStats

/**
 * maxValue is passed to every bind call. Changing the chart scale therefore needs a new adapter.
 */
class GraphStatsAdapter(private val context: Context, private val maxValue: Int): ListAdapter<Any, RecyclerView.ViewHolder>(
    GraphStatsDiffCallback()) {

    public override fun getItem(position: Int): Any {
        return super.getItem(position)
    }

    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        val item = getItem(position)
        // Any item other than GraphSelectedStats gets view type 0.
        return when (item) {
            is GraphSelectedStats -> GraphBarViewHolder.getLayoutRes()
            else -> 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is GraphBarViewHolder -> holder.bind(item as GraphSelectedStats,maxValue)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        // View type 0 is not matched here, so an item that is not a GraphSelectedStats reaches
        // null!! and throws a NullPointerException.
        return when (viewType) {
            GraphBarViewHolder.getLayoutRes() -> GraphBarViewHolder.Companion.create(context, inflater, parent)
            else -> null
        }!!
    }
}
