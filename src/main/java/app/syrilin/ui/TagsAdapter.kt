/*
 * Adapts a list of TagStats for the filter row, creating a TagViewHolder for each and passing
 * every holder the view model plus the type string fixed at construction.
 */
package app.syrilin.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.lorsarix.TagViewHolder
import com.dornerio.tbapp.models.bralara.tag_stats.TagStats
import diffcallback.SyriLinViewModel
import diffcallback.TagItemDiffCallback

class TagsAdapter(private val clickListener: SyriLinViewModel, private val type: String) :
    ListAdapter<Any, RecyclerView.ViewHolder>(TagItemDiffCallback()) {

    override fun getItem(position: Int): Any {
        return super.getItem(position)
    }

    /**
     * Only TagStats items can be shown; anything else gets view type 0, which onCreateViewHolder
     * does not handle, so its viewHolder!! throws.
     */
    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        val item = getItem(position)
        if (item is TagStats) return TagViewHolder.FACTORY.layoutId
        return 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // type is the same for every row of this adapter, for example master_series when
        // MasterclassSectionViewHolder builds it.
        if (holder is TagViewHolder) holder.bind(item as TagStats, clickListener, type)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var viewHolder: RecyclerView.ViewHolder? = null
        val layoutInflater = LayoutInflater.from(parent.context)
        when (viewType) {
            TagViewHolder.FACTORY.layoutId -> viewHolder = TagViewHolder.FACTORY.create(layoutInflater, parent)
        }
        return viewHolder!!
    }

    companion object {
        private val ITEM_LIMIT =
            SyriLinViewModel.ITEM_LIMIT
    }
}
