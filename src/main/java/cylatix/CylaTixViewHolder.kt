/*
 * Shows a horizontal row of super groups inside one RecyclerView item. The companion create
 * inflates the binding and adds a divider decoration once. Then bind attaches a layout manager and
 * a SuperGroupAdapter on first use only, and hands the response's superGroup list to that adapter.
 * The holder owns the adapter, which shares this holder's view model with every row it creates, so
 * taps in the row reach the same view model that later supplies the scroll position.
 */
package cylatix

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.NewCylaTixDesignBinding
import app.home.viewholders.PreviousYearPaperViewModel
import com.dornerio.tbapp.models.common.pyp.TargetSuperGroupResponse
import com.dornerio.tbapp.ui.R

class CylaTixViewHolder(
    private val context: Context,
    val binding: NewCylaTixDesignBinding,
    val viewModel: PreviousYearPaperViewModel
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Created with the holder and reused across binds, so a recycled holder keeps the same adapter
     * instance and its current list.
     */
    val adapter = SuperGroupAdapter(viewModel)


    fun bind( response: TargetSuperGroupResponse?) {
        var linearLayoutManager = LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false)



        // Setup runs only while no adapter is attached, so a rebind does not replace the layout
        // manager or adapter; the manager built above is not used on later binds.
        if (binding.superGroupsRecyclerView.adapter == null) {


            binding.superGroupsRecyclerView.let {
                it.layoutManager = linearLayoutManager
                (it.itemAnimator as? DefaultItemAnimator)?.supportsChangeAnimations = false
                it.adapter = adapter
            }
        }


            // The list holds a single element, so this is true only when response and its data are
            // both non-null; otherwise the previously shown list stays in place.
            if (listOf(response?.data).all { it != null }) {
                adapter.submitList(response?.data?.superGroup)


                // Scrolls to whatever index getYearCount returns, after the new list has been
                // handed to the adapter.
                binding.superGroupsRecyclerView.scrollToPosition(viewModel.getYearCount())
                adapter.notifyDataSetChanged()
            }



    }
    companion object FACTORY {

        fun create(
            context: Context,
            inflater: LayoutInflater,
            parent: ViewGroup,
            viewModel: PreviousYearPaperViewModel
        ):   CylaTixViewHolder {

            val binding = DataBindingUtil.inflate<NewCylaTixDesignBinding>(
                inflater,
                 R.layout.new_exam_categories_design,
                parent,
                false
            )
            binding.superGroupsRecyclerView.also{
                // Added at creation rather than in bind so recycled holders do not stack dividers;
                // if the drawable cannot be loaded, the decoration keeps its default divider.
                val dividerDecoration = DividerItemDecoration(it.context, DividerItemDecoration.HORIZONTAL).apply {
                    ContextCompat.getDrawable(
                        it.context,
                        com.dornerio.tbapp.resource_module.R.drawable.item_divider_widht
                    )?.let { drawable ->
                        setDrawable(drawable)
                    }
                }
                it.addItemDecoration(dividerDecoration)

            }

            return  CylaTixViewHolder(
                context,
                binding,
                viewModel
            )
        }
    }
}
