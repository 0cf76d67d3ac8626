/*
 * Shows a list of goals in a RecyclerView, passing the shared view model to each goal holder.
 * Items are typed Any, and GoalDiffCallback decides what changed. Only Goal items get a real view
 * type; every holder comes from the goal view holder factory.
 */
package obredex.goals.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.jalvoza.TellaNiaViewModel
import com.dornerio.tbapp.models.bralara.goalpage.Goal
import tellania.TellaNiaGoalViewHolder

class GoalAdapter(private val viewModel: TellaNiaViewModel) :
    ListAdapter<Any, RecyclerView.ViewHolder>(GoalDiffCallback()) {

    /**
     * The public override lets code holding the adapter read an item by position.
     */
    public override fun getItem(position: Int): Any {
        return super.getItem(position)
    }

    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        // Goal items use the factory's layout id as their view type, and any other item gets 0.
        return when (getItem(position)) {
            is Goal -> TellaNiaGoalViewHolder.factory.layoutId
            else -> 0
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // A holder is created only when the view type matches the goal layout id; for any other
        // type the !! throws.
        return (TellaNiaGoalViewHolder.factory.takeIf { it.layoutId == viewType })
            ?.create(inflater, parent)!!
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Non-goal holders are skipped by the safe cast.
        val item = getItem(position)
        (holder as? TellaNiaGoalViewHolder)?.bind(item as Goal, viewModel)
    }
}
