/*
 * Lists TagStats entries as GoalTagViewHolder rows and passes each row the shared view model. The
 * row's layout resource id is its view type, and diffing uses GoalDiffCallback. getItem is made
 * public so code outside the adapter can read entries.
 */
package app.daltevia.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.garrirex.GalraVelCourseViewModel
import com.dornerio.tbapp.models.bralara.tag_stats.TagStats
import goals.adapter.GoalDiffCallback

class TagStatsAdapter(
    private val model: GalraVelCourseViewModel
) : ListAdapter<Any, RecyclerView.ViewHolder>(GoalDiffCallback()) {

    public override fun getItem(position: Int): Any {
        return super.getItem(position)
    }

    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        // Any item that is not a TagStats gets view type 0. onCreateViewHolder does not handle 0,
        // so the non-null assertion there throws NullPointerException.
        return when (getItem(position)) {
            is TagStats -> GoalTagViewHolder.layoutRes
            else -> 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        if (holder is GoalTagViewHolder) {
            // The row receives its position as known at bind time, which it later reports to the
            // view model when tapped.
            holder.bind(
                item as TagStats,
                model,
                holder.absoluteAdapterPosition
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val viewHolder = if (viewType == GoalTagViewHolder.layoutRes) {
            GoalTagViewHolder.create(inflater = inflater, parent = parent)
        } else {
            null
        }
        return viewHolder!!
    }
}
