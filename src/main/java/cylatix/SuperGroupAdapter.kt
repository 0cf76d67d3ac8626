/*
 * Adapts a list of super groups to rows, using a diff callback to work out changes when a new list
 * is submitted. Each row's layout id serves as its view type, and onCreateViewHolder maps that id
 * back to a SuperGroupItemViewHolder that receives this adapter's view model.
 */
package cylatix

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.home.viewholders.PreviousYearPaperViewModel
import app.pyp.TargetSuperGroupDiffCallback
import com.dornerio.tbapp.models.common.pyp.TargetSuperGroupResponse
import com.dornerio.tbapp.ui.R

class SuperGroupAdapter(private val viewModel: PreviousYearPaperViewModel) :
    ListAdapter<Any, RecyclerView.ViewHolder>(TargetSuperGroupDiffCallback()) {

    override fun getItem(position: Int): Any {
        return super.getItem(position)
    }

    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        // Only SuperGroup items get a row layout id; any other item gets type 0, for which
        // onCreateViewHolder has no holder.
        return when (getItem(position)) {
            is TargetSuperGroupResponse.Data.SuperGroup -> R.layout.item_new_cylatix_supergroup
            else -> 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // Only SuperGroupItemViewHolder holders are bound; the cast relies on the view type having
        // been chosen from a SuperGroup at this position.
        when (holder) {
            is SuperGroupItemViewHolder-> holder.bind(item as TargetSuperGroupResponse.Data.SuperGroup)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            R.layout.item_new_cylatix_supergroup ->
                SuperGroupItemViewHolder.create(
                    parent.context,
                    inflater,
                    parent,
                    viewModel
                )
            else ->
                null!!
        }

    }


}
