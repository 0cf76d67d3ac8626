/*
 * Draws one super group card in either a selected or an unselected form and reacts to taps. bind
 * sets the visible form from the item's isSelected flag and installs a click listener. A tap asks
 * the shared view model to reload super groups for this position, redraws the card from the same
 * item, and then requests the tapped group's targets if it has an id.
 */
package cylatix

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemNewCylatixSupergroupBinding
import app.home.viewholders.PreviousYearPaperViewModel
import com.dornerio.tbapp.models.common.pyp.TargetSuperGroupResponse
import com.dornerio.tbapp.resource_module.R

class SuperGroupItemViewHolder(
    private val context: Context,
    private val binding: ItemNewCylatixSupergroupBinding,
    val viewModel: PreviousYearPaperViewModel
) : RecyclerView.ViewHolder(binding.root) {


    fun bind(superGroup: TargetSuperGroupResponse.Data.SuperGroup) {


        updateSelectionState(superGroup)
        bindClickListener(superGroup)

    }

    private fun updateSelectionState(superGroup: TargetSuperGroupResponse.Data.SuperGroup) {



        // The resource string holds an {exam_count} token that is replaced, case-sensitively, with
        // the group's target count; with a count of 12, the token becomes 12.
        val examCount = context.getString(R.string.pyp_exam_count).replace(
            "{exam_count}",
            superGroup.stats?.pypTargetCount.toString(),
            false
        )
        // The two forms stay mutually exclusive: exactly one of the selected and unselected
        // layouts is visible, and the indicator shows only with the selected one.
        if (superGroup.isSelected) {

            binding.selectedLayout.visibility = View.VISIBLE
            binding.selectedIndicator.visibility = View.VISIBLE
            binding.unselectedLayout.visibility = View.GONE

            binding.selectedTitle.text = superGroup.properties?.title
            binding.selectedExamCount.text = examCount
        } else {
            binding.unselectedLayout.visibility = View.VISIBLE

            binding.selectedLayout.visibility = View.GONE
            binding.selectedIndicator.visibility = View.GONE


            binding.unselectedExamCount.text = examCount
            binding.unselectedTitle.text = superGroup.properties?.title

        }
    }

    private fun bindClickListener(superGroup: TargetSuperGroupResponse.Data.SuperGroup) {
        binding.superGroupContainer.setOnClickListener { view ->
                onItemClicked(this, superGroup, view)
        }
    }

    private fun onItemClicked(
        holder: SuperGroupItemViewHolder,
        superGroup: TargetSuperGroupResponse.Data.SuperGroup,
        view: View
    ) {
        // Passes the holder's current adapter position so the view model knows which group was
        // tapped; this happens before the card redraws from superGroup's isSelected value.
        viewModel.loadTargetSuperGroups(true , holder.adapterPosition )
        updateSelectionState(superGroup )
        // A group without an id skips the targets request.
        superGroup.id?.let {
            viewModel.getIndividualSuperGroupTargets(it)
        }


    }

    companion object {

        fun create(
            context: Context,
            inflater: LayoutInflater,
            parent: ViewGroup,
            viewModel: PreviousYearPaperViewModel
        ): SuperGroupItemViewHolder {

            val binding = DataBindingUtil.inflate<ItemNewCylatixSupergroupBinding>(
                inflater,
                com.dornerio.tbapp.ui.R.layout.item_new_cylatix_supergroup,
                parent,
                false
            )
            return SuperGroupItemViewHolder(context, binding,viewModel)
        }
    }
}
