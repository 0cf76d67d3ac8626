/*
 * Adapts a mixed list of MasterclassSeries and Class items for the card row, choosing a card view
 * holder for each item and giving every holder the same SyriLinViewModel to report clicks. Each
 * card type's layout resource id doubles as its view type, which ties getItemViewType,
 * onCreateViewHolder and onBindViewHolder together.
 */
package app.syrilin.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.mivero.CourseCardViewHolder
import com.dornerio.tbapp.models.courses.allcourses.Class
import com.dornerio.tbapp.models.masterclassmodule.mcDetails.MasterclassSeries
import diffcallback.SyriLinViewModel
import diffcallback.TagItemDiffCallback

class SyriLinAdapter(private val clickListener: SyriLinViewModel) :
    ListAdapter<Any, RecyclerView.ViewHolder>(TagItemDiffCallback()) {

    override fun getItem(position: Int): Any {
        return super.getItem(position)
    }

    /**
     * The list may hold only these two types: any other item gets view type 0, which matches no
     * branch in onCreateViewHolder, so viewHolder!! there throws a NullPointerException.
     */
    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        val item = getItem(position)
        return when (item) {
            is MasterclassSeries -> MasterclassCardViewHolder.FACTORY.layoutId
            is Class -> CourseCardViewHolder.FACTORY.getLayoutId()
            else -> 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)

        // The holder's class picks the cast; it matches the item because the holder was created
        // from that item's view type.
        if (holder is MasterclassCardViewHolder)
            holder.bind(item as MasterclassSeries, clickListener)
        else if (holder is CourseCardViewHolder)
            holder.bind(item as Class, clickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var viewHolder: RecyclerView.ViewHolder? = null
        val layoutInflater = LayoutInflater.from(parent.context)
        when (viewType) {
            MasterclassCardViewHolder.FACTORY.layoutId -> viewHolder =
                MasterclassCardViewHolder.FACTORY.create(layoutInflater, parent)
            CourseCardViewHolder.FACTORY.getLayoutId() -> viewHolder =
                CourseCardViewHolder.FACTORY.create(layoutInflater, parent)
        }
        return viewHolder!!
    }

    companion object {
        private val ITEM_LIMIT =
            SyriLinViewModel.ITEM_LIMIT
    }

}
