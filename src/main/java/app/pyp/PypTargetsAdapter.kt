/*
 * Feeds one RecyclerView with two kinds of year rows: expanded year cards and collapsed year rows.
 * PypStateDiffCallback diffs the list. Each row's view type is its layout resource id, and
 * onCreateViewHolder uses that same id to pick the holder. Every bind passes the adapter's target
 * id, lifecycle and display settings to the holder. Collapsed rows also receive the adapter itself
 * so their clicks can trigger a rebind.
 */
package app.pyp

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.home.viewholders.PreviousYearPaperViewModel
import com.dornerio.tbapp.models.common.pyp.PypCollapsedStateViewType
import com.dornerio.tbapp.models.common.pyp.PypExpandedStateViewType
import com.dornerio.tbapp.ui.R

class PypTargetsAdapter(
     private val viewModel : PreviousYearPaperViewModel,
     requireFragmentManager: FragmentManager,
     private val targetId: String,
     private val lifecycle: Lifecycle,
     private var expanded : Boolean,
     private var sectionName : String?,
     private var yearLabel: String?

): ListAdapter<Any, RecyclerView.ViewHolder>(PypStateDiffCallback()) {

    /**
     * Only these two item classes have a view type. Any other item maps to 0, which
     * onCreateViewHolder has no holder for.
     */
    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        val item = getItem(position)
        return when {
            item is PypExpandedStateViewType -> R.layout.item_pyp_individual_yearwise_target
            item is PypCollapsedStateViewType -> R.layout.item_pyp_individual_targets_collapsed_state
            else -> 0
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when {
            viewType == R.layout.item_pyp_individual_yearwise_target -> YearWiseCardViewHolder.factory.create(parent.context,inflater,parent,viewModel)
            viewType == R.layout.item_pyp_individual_targets_collapsed_state -> PypCollapsedStateViewHolder.create(parent.context, inflater, parent, viewModel)
            else -> null
        }!!
    }

    /**
     * The holder type decides how the item is cast, so the item must match the view type chosen
     * for its position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        if (holder is YearWiseCardViewHolder) {
            holder.bind(item as PypExpandedStateViewType,targetId,lifecycle, expanded, sectionName,yearLabel)

            // An expanded card flips its own flag and redraws only its row, using the holder's
            // current adapter position.
            holder.itemView.setOnClickListener {
                // The captured item's flag changes and only that row is rebound. NO_POSITION is
                // skipped, since it means the holder is no longer tied to a row.
                item.expanded = !item.expanded
                val currentPosition = holder.adapterPosition
                if (currentPosition != RecyclerView.NO_POSITION) notifyItemChanged(currentPosition)
            }
        } else if (holder is PypCollapsedStateViewHolder) {
            // Passing this lets the collapsed holder call notifyItemChanged and
            // notifyDataSetChanged from its own click handler.
            holder.bind(item as PypCollapsedStateViewType,this, targetId,lifecycle,expanded,sectionName,yearLabel)
        }
    }
}
