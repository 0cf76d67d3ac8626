/*
 * Feeds the pages of the grid's view pager, with one page per item in the submitted list, built
 * for batch objects. ListAdapter diffs each new list using ItemDiffCallback. getItemViewType maps
 * batch objects to the BatchViewHolder layout id, and onCreateViewHolder builds that holder from
 * the type. onBindViewHolder then passes the item, its position and the view model listener to the
 * holder.
 */
package study.tab.ui

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import batch.BatchViewHolder
import com.dornerio.tbapp.models.galveVan.components.subject.ViewPagerGridParentData
import app.galvevan.GalveVanViewModel

class ViewPagerGridAdapter(
    private val fragmentManager: FragmentManager,
    private val activity: Activity,
    private val listener: GalveVanViewModel?,
) : ListAdapter<Any, RecyclerView.ViewHolder>(ItemDiffCallback()) {

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)

        val batchModel = item as? ViewPagerGridParentData.BatchObject
        // The layout resource id doubles as the view type, so onCreateViewHolder can match on
        // BatchViewHolder.getLayoutId() directly.
        return batchModel?.let { return BatchViewHolder.getLayoutId() } ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is BatchViewHolder -> holder.bind(item as ViewPagerGridParentData.BatchObject, position, listener)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)
        return when (viewType) {
            BatchViewHolder.getLayoutId() -> {
                BatchViewHolder.create(inflater, parent, fragmentManager, activity)
            }

            else -> {
                null
            }
        }!!
    }
}
