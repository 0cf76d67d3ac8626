/*
 * A ListAdapter that shows target rows from a list of Any, using TargetDiffCallback to work out
 * what changed between submitted lists. TargetResponseData entries use the row layout id as their
 * view type, and every other entry gets type 0.
 */
package enrollment.targets

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.dornerio.tbapp.models.tests.unenrolledTargets.TargetResponseData

class TargetsAdapter(
    private val clickListener: TargetClickListener
) : ListAdapter<Any, RecyclerView.ViewHolder>(TargetDiffCallback()) {

    override fun getItemViewType(position: Int): Int  {
        super.getItemViewType(position)
        return when (getItem(position)) {
            is TargetResponseData -> TargetViewHolder.layoutId
            else -> 0
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder, position: Int
    ) {
        // A holder that is not a TargetViewHolder is left unbound.
        val item = getItem(position)
        if (holder is TargetViewHolder) {
            holder.bind(item as TargetResponseData, clickListener)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Only the target layout id yields a holder; any other view type maps to null, and the !!
        // then throws a NullPointerException.
        return LayoutInflater.from(parent.context)
            .let {inflater ->
                when (viewType) {
                    TargetViewHolder.layoutId -> TargetViewHolder.create(inflater, parent)
                    else -> null
                }
            }!!
    }
}
