/*
 * Hosts a horizontal row of filters inside a parent list: each bind builds a fresh FilterAdapter
 * around the view model, attaches it with a horizontal LinearLayoutManager and submits the
 * FilterData list. The spacing decoration is added once when the holder is created, not on each
 * bind.
 */
package app.practice.filter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.practice.models.FilterData
import bindings.ItemFilterGroupBinding
import app.practice.reattempt.ReattemptPracticeViewModel

class FilterGroupViewHolder(
    private val binding: ItemFilterGroupBinding,
    private val fragmentManager: FragmentManager,
    private val activity: Activity
) : RecyclerView.ViewHolder(binding.root) {

    private var adapter: FilterAdapter? = null

    /**
     * A new adapter per bind means the submitted list is never diffed against the previous group's
     * items; the field has to be set before submitItems, which reads it.
     */
    private fun setupAdapter(viewModel: ReattemptPracticeViewModel, data: List<FilterData>) {
        adapter = FilterAdapter(itemView.context, fragmentManager, viewModel)
        submitItems(data)
    }

    private fun submitItems(data: List<FilterData>) {
        binding.filterRecyclerView.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        binding.filterRecyclerView.adapter = adapter

        adapter?.submitList(data)
    }

    fun bind(viewModel: ReattemptPracticeViewModel, data: List<FilterData>) {
        setupAdapter(viewModel, data)
    }

    companion object Creator {
        private val LAYOUT_RES = R.layout.item_filter_group

        fun getLayoutRes() = LAYOUT_RES

        fun create(
            inflater: LayoutInflater,
            viewGroup: ViewGroup,
            fragmentManager: FragmentManager,
            activity: Activity
        ): FilterGroupViewHolder {
            // addItemDecoration stacks decorations, so adding it here keeps exactly one even when
            // the holder is rebound many times.
            val binding = DataBindingUtil.inflate<ItemFilterGroupBinding>(inflater, getLayoutRes(), viewGroup, false)
            binding.filterRecyclerView.addItemDecoration(FilterItemDecoration(binding.root.context))
            return FilterGroupViewHolder(binding, fragmentManager, activity)
        }
    }

}
