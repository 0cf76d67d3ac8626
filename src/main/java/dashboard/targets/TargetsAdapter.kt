/*
 * Shows target cards whose items may be any of three target types, reading a title from each.
 * submitList hands new lists to ListAdapter, which compares them with DIFF and calls
 * onCreateViewHolder and onBindViewHolder only for rows that need a view or new content.
 */
package dashboard.targets

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import bindings.DashboardTargetsItemTargetBinding
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.common.Target
import com.dornerio.tbapp.models.students.StudentTarget
import com.dornerio.tbapp.models.onboarding.Target as PopularTarget

/**
 * The cards of the dashboard's targets row: the student's own targets (StudentTarget) or the
 * suggested and popular exams (Target), each shown by its title.
 */
class TargetsAdapter(private val context: Context) :
    ListAdapter<Any, TargetsAdapter.TargetHolder>(DIFF) {

    class TargetHolder(val binding: DashboardTargetsItemTargetBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: Any) {
            // Each of the three types keeps its title in a different place; an item of any other
            // type leaves the card with an empty title.
            binding.targetTitleTv.text = when (item) {
                is StudentTarget -> item.title
                is Target -> item.properties.title
                is PopularTarget -> item.properties.title
                else -> ""
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TargetHolder {
        // Inflated without attaching, since RecyclerView adds the holder's view to the list
        // itself.
        val binding: DashboardTargetsItemTargetBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.dashboard_targets_item_target, parent, false
        )
        return TargetHolder(binding)
    }

    override fun onBindViewHolder(holder: TargetHolder, position: Int) {
        holder.bind(getItem(position))
    }

    private companion object {
        /** Rows are the same row when they stand for the same target. */
        val DIFF = object : DiffUtil.ItemCallback<Any>() {
            // Items of different types are never the same row, so a row whose type changes is
            // handled as a removal and an insert.
            override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = when {
                oldItem is StudentTarget && newItem is StudentTarget -> oldItem.id == newItem.id
                oldItem is Target && newItem is Target -> oldItem.id == newItem.id
                oldItem is PopularTarget && newItem is PopularTarget -> oldItem.id == newItem.id
                else -> false
            }

            // Asked only for pairs already judged the same item, and it relies on equals: with the
            // same id but unequal contents, such as a renamed student target, the row is rebound
            // in place.
            override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
        }
    }
}
