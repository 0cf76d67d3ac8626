/*
 * Shows Details items as detail rows. Each item's view type is the DetailsViewHolder layout id,
 * onCreateViewHolder builds a holder for that id, and onBindViewHolder passes the Details to it.
 * DetailsItemCallback matches and compares rows by name only, so a Details whose other fields
 * change while its name stays the same is not rebound.
 */
package course.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.velvira.ui2.DetailsViewHolder
import com.dornerio.tbapp.models.course.Details

/**
 * This adapter is used to show the list of course details.
 */
class DetailsListAdapter(context: Context) :
    ListAdapter<Any, ViewHolder>(DetailsItemCallback()) {

    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        var type: Int = 0

        // Other item types get 0, for which onCreateViewHolder returns null and holder!! throws.
        if (getItem(position) is Details) {
            type = DetailsViewHolder.DetailsViewHolderFactory.getLayoutId()
        }

        return type
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is DetailsViewHolder -> holder.bind(item as Details)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val holder = when (viewType) {
            DetailsViewHolder.DetailsViewHolderFactory.getLayoutId() -> DetailsViewHolder.DetailsViewHolderFactory.create(
                inflater = inflater,
                parent = parent
            )

            else -> null
        }
        return holder!!
    }
}
