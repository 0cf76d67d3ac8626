/*
 * Shows a list where only TargetGroupItemsViewType entries get a view. The layout resource id
 * serves as the view type, so onCreateViewHolder builds a TargetGroupViewHolder for that id and
 * onBindViewHolder hands it the item cast back to TargetGroupItemsViewType. Any other item gets
 * view type 0, for which creation yields null and the !! throws.
 */
package app.onboarding.cylatix

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.onboarding.OnboardingDiffCallback
import app.onboarding.targetgroup.TargetGroupViewHolder
import com.dornerio.tbapp.models.onboarding.models.TargetGroupItemsViewType
import com.dornerio.tbapp.onboarding.R

class CylaTixAdapter(private val context: Context, private val viewModel: CylaTixViewModel) : ListAdapter<Any, RecyclerView.ViewHolder>(OnboardingDiffCallback()) {

    /**
     * Widens ListAdapter's protected getItem to public, so code outside the adapter can read items
     * by position.
     */
    public override fun getItem(position: Int): Any {
        return super.getItem(position)
    }

    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        // Returning the layout id lets onCreateViewHolder match on the same constant without a
        // separate view type table.
        return when (getItem(position)) {
            is TargetGroupItemsViewType -> R.layout.target_group_horizontal_item
            else -> 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)

        when(holder) {
            is TargetGroupViewHolder -> holder.bind(item as TargetGroupItemsViewType)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        val viewHolder: TargetGroupViewHolder? = when(viewType) {
            R.layout.target_group_horizontal_item -> {
                // Every holder receives the adapter's own context and viewModel, not the parent's
                // context.
                TargetGroupViewHolder.create(context, inflater, parent, viewModel)
            }
            else -> null
        }
        return viewHolder!!
    }
}
