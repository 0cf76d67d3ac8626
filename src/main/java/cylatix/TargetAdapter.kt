/*
 * Adapts a list of targets to rows, using a diff callback to work out changes on each submitted
 * list. The row layout id doubles as the view type, and onCreateViewHolder maps it back to a
 * TargetViewHolder.
 */
package cylatix

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.home.viewholders.PreviousYearPaperViewModel
import app.targets.TargetDiffCallback
import com.dornerio.tbapp.models.common.pyp.Target
import com.dornerio.tbapp.ui.R

class TargetAdapter(viewModel: PreviousYearPaperViewModel) :
    ListAdapter<Any, RecyclerView.ViewHolder>(TargetDiffCallback()) {

    override fun getItem(position: Int): Any {
        return super.getItem(position)
    }

    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        // Only Target items get a row layout; any other item maps to type 0, for which no holder
        // is created.
        return when (getItem(position)) {
            is Target -> R.layout.item_supergroup_targets_data_items
            else -> 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // Holders other than TargetViewHolder are left unbound; the cast relies on the view type
        // having been chosen from a Target.
        when (holder) {
            is TargetViewHolder-> holder.bind(item as Target)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            R.layout.item_supergroup_targets_data_items ->
                TargetViewHolder.create(
                    parent.context,
                    inflater,
                    parent
                )
            else ->
                null!!
        }

    }


}
