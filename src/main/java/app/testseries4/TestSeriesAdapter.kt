/*
 * Adapter for a list of test series cards that diffs its items with TagItemDiffCallback. Each
 * TestSeries item maps to the card layout id as its view type. onCreateViewHolder turns that id
 * back into a TestSeriesCardViewHolder, and onBindViewHolder binds it with the SyriLinViewModel
 * that receives card taps.
 */
package app.testseries4

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.models.testSeriesSections.models.TestSeries
import diffcallback.SyriLinViewModel
import diffcallback.TagItemDiffCallback

class TestSeriesAdapter(private val clickListener: SyriLinViewModel) :
    ListAdapter<Any, RecyclerView.ViewHolder>(
        TagItemDiffCallback()
    ) {

    /**
     * Made public so that code outside the adapter can read an item by position.
     */
    public override fun getItem(position: Int): Any = super.getItem(position)

    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        // Any item that is not a TestSeries gets view type 0. onCreateViewHolder maps no holder to
        // 0, so the !! below throws for it, and the list must hold only TestSeries.
        return when (getItem(position)) {
            is TestSeries -> TestSeriesCardViewHolder.getLayoutId()
            else -> 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is TestSeriesCardViewHolder -> {
                holder.bind(item as TestSeries, clickListener)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val viewHolder: RecyclerView.ViewHolder? = when (viewType) {
            TestSeriesCardViewHolder.getLayoutId() -> TestSeriesCardViewHolder.create(
                inflater,
                parent
            )
            else -> null
        }
        return viewHolder!!
    }

    companion object {
        init {
            SyriLinViewModel.ITEM_LIMIT
        }
    }
}
