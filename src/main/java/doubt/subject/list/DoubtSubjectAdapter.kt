/*
 * Shows a mixed list of subject items and headings in a RecyclerView and diffs updates with
 * DoubtItemDiffCallback. Layout resource ids serve as view types: getItemViewType picks a layout,
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder casts each item by holder
 * type and passes the selection listener to subject rows.
 */
package doubt.subject.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.doubt.filter.DoubtSelectionListener
import com.dornerio.tbapp.doubt.R
import com.dornerio.tbapp.models.dnd.DoubtSubjectItem
import com.dornerio.tbapp.models.viewType.HeadingItemViewType
import doubt2.HeadingViewHolder

class DoubtSubjectAdapter(private val listener: DoubtSelectionListener) :
    ListAdapter<Any, RecyclerView.ViewHolder>(DoubtItemDiffCallback()) {

    /**
     * This override is widened to public so that callers outside the adapter can read items by
     * position.
     */
    public override fun getItem(position: Int): Any {
        return super.getItem(position)
    }

    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is DoubtSubjectItem -> R.layout.doubt_subject_item
            is HeadingItemViewType -> R.layout.item_heading
            else -> R.layout.doubt_subject_item
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is DoubtSubjectViewHolder -> holder.bind(item as DoubtSubjectItem, listener)
            is HeadingViewHolder -> holder.bind(item as HeadingItemViewType)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        var holder: RecyclerView.ViewHolder? = null
        when (viewType) {
            R.layout.doubt_subject_item -> holder = DoubtSubjectViewHolder.Factory.create(layoutInflater, parent)

            R.layout.item_heading -> holder = HeadingViewHolder.create(parent, layoutInflater)
        }

        // View types come only from getItemViewType, and the holder is set for both values it can
        // return.
        return holder!!
    }
}
