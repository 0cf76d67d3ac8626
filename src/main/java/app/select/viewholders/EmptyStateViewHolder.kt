/*
 * Supplies the empty-state row for a list adapter through create, which inflates the layout
 * against its parent without attaching it and wraps the binding in the holder.
 */
package app.select.viewholders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.select.R
import databinding.ItemTbselectEmptyStateBinding
import select.viewmodels.TestBookSelectViewModel

/**
 * Shows a static empty-state layout. bind applies no item data, so every value comes from
 * item_zennonix_empty_state.
 */
class EmptyStateViewHolder(
    binding: ItemTbselectEmptyStateBinding,
    viewModel: TestBookSelectViewModel
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Nothing changes here, so the adapter can call bind any number of times and has no item to
     * pass.
     */
    fun bind() {

    }

    companion object {
        val layoutId = R.layout.item_zennonix_empty_state

        fun create(
            inflater: LayoutInflater,
            parent: ViewGroup,
            fragmentManager: FragmentManager,
            viewModel: TestBookSelectViewModel
        ): EmptyStateViewHolder {
            // Passing the parent with false gives the root layout params from the parent without
            // adding it, since RecyclerView attaches rows itself.
            val binding = DataBindingUtil.inflate<ItemTbselectEmptyStateBinding>(
                inflater,
                layoutId,
                parent,
                false
            )

            return EmptyStateViewHolder(binding, viewModel)
        }
    }
}
