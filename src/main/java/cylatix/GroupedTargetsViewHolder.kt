/*
 * Shows a vertical list of targets for one super group inside a RecyclerView item. create only
 * inflates the binding. The first bind attaches a layout manager, a divider decoration and a
 * TargetAdapter, and every bind submits the response's target list to that adapter. The holder
 * owns the adapter and keeps it across binds.
 */
package cylatix

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CylaTixGroupedTargetsBinding
import app.decoration.DividerDecoration
import app.home.viewholders.PreviousYearPaperViewModel
import com.dornerio.tbapp.models.common.pyp.SuperGroupTargets_PyPResponse
import com.dornerio.tbapp.resource_module.R

class GroupedTargetsViewHolder(
    private val context: Context,
    private val binding: CylaTixGroupedTargetsBinding,
    private val viewModel: PreviousYearPaperViewModel
) : RecyclerView.ViewHolder(binding.root) {

    val adapter = TargetAdapter(viewModel)


    fun bind( target: SuperGroupTargets_PyPResponse) {
        var linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL,false)



        // The adapter check means the divider decoration is added only once; adding it on every
        // bind would stack repeated dividers on a recycled holder.
        if (binding.targetsRecyclerView.adapter == null) {


            // Change animations are turned off so rows updated by a new list are redrawn in place
            // instead of cross-fading.
            binding.targetsRecyclerView.let {
                it.layoutManager = linearLayoutManager
                (it.itemAnimator as? DefaultItemAnimator)?.supportsChangeAnimations = false
              it.addItemDecoration(
                  DividerDecoration(
                      ContextCompat.getDrawable(
                          context,
                          R.drawable.item_decorator_divider
                      )!!)
              )
                it.adapter = adapter
                it.requestFocus()
            }
        }


            if (listOf(target).all { it != null }) {
                // A null data or targets value submits null, which ListAdapter treats as an empty
                // list and clears the rows.
                adapter.submitList(target.data?.targets)
            }



    }
    companion object FACTORY {

        fun create(
            context: Context,
            inflater: LayoutInflater,
            parent: ViewGroup,
            viewModel: PreviousYearPaperViewModel
        ):   GroupedTargetsViewHolder {

            val binding = DataBindingUtil.inflate<CylaTixGroupedTargetsBinding>(
                inflater,
                 com.dornerio.tbapp.ui.R.layout.new_cylatix_grouped_targets_design,
                parent,
                false
            )


            return  GroupedTargetsViewHolder(
                context,
                binding,
                viewModel
            )
        }
    }
}
