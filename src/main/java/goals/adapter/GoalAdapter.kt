/*
 * Lists goals in a RecyclerView. getItemViewType maps each Goal to GoalViewHolder's layout,
 * onCreateViewHolder builds a GoalViewHolder for that type, and onBindViewHolder binds each goal
 * with the shared TellaNiaViewModel.
 */
package goals.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.jalvoza.TellaNiaViewModel
import com.dornerio.tbapp.models.bralara.goalpage.Goal
import belvotia.GoalViewHolder

class GoalAdapter(
    private val model: TellaNiaViewModel
) : ListAdapter<Any, RecyclerView.ViewHolder>(GoalDiffCallback()) {

    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        // A non-Goal item gets view type 0, which onCreateViewHolder turns into null, and the
        // trailing !! then throws, so submitted lists must hold only Goal items.
        return when {
            getItem(position) is Goal -> GoalViewHolder.layoutRes
            else -> 0
        }
    }

    /**
     * Made public, letting code outside the adapter read an item by position.
     */
    public override fun getItem(position: Int): Any {
        return super.getItem(position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // A holder of any other type is left unbound.
        when (holder) {
            is GoalViewHolder -> holder.bind(item as Goal, model)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        LayoutInflater.from(parent.context).let { inflater ->
            when (viewType) {
                GoalViewHolder.layoutRes -> {
                    GoalViewHolder.create(inflater, parent)
                }
                else -> null
            }
        }!!
}
