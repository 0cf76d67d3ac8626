/*
 * Shows a two-column grid of subjects inside one row of an outer list, capped at six tiles until
 * "view all" is tapped. bind creates the nested adapter, layout manager and decoration once per
 * holder, then resets to the collapsed state and submits either the whole list or its first six
 * items. The click listener from setupViewAll switches between the six-item sublist and the full
 * list, turning the arrow and swapping the label. isExpanded is shared by bind and that listener,
 * and viewModel.onClosed is called only when collapsing.
 */
package saved.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import utils.setOnSafeClickListener
import com.dornerio.tbapp.base.LanguageCallback
import com.dornerio.tbapp.models.savedItems.SubjectGridParent
import com.dornerio.tbapp.saved_module.R
import databinding.SubjectGridParentBinding
import subjectgrid.SubjectGridAdapter
import subjectgrid.SubjectGridItemDecoration

class SubjectGridParentViewHolder(val binding: SubjectGridParentBinding,
                                  private val fragmentManager: FragmentManager)
    : RecyclerView.ViewHolder(binding.root) {

    /**
     * True while the full list is shown; every bind sets it back to false.
     */
    private var isExpanded = false
    /**
     * Both the collapsed size and the threshold: lists of six or fewer hide the toggle entirely.
     */
    private val initialCount = 6
    private lateinit var adapter: SubjectGridAdapter

    fun bind(item: SubjectGridParent, viewModel: LanguageCallback) {

        // Adapter, layout manager and decoration are set only on this holder's first bind;
        // every bind submits its own list and resets the collapsed state.
        if (::adapter.isInitialized.not()) {
            adapter = SubjectGridAdapter(viewModel, fragmentManager)

            binding.listSubjects.layoutManager = GridLayoutManager(itemView.context, 2)
            binding.listSubjects.adapter = adapter

            // Guards against adding a second decoration, which would stack its spacing.
            if (binding.listSubjects.itemDecorationCount == 0) {
                binding.listSubjects.addItemDecoration(
                    SubjectGridItemDecoration(
                        context = binding.root.context
                    )
                )
            }
        }
        isExpanded = false
        binding.arrowIcon.rotation = 90f
        binding.viewAllText.text = itemView.context.getString(com.dornerio.tbapp.resource_module.R.string.view_all)
        // Example: 8 subjects submit items 0 to 5 and show the toggle; 6 subjects submit all six
        // and hide it.
        if (item.subjectList.size <= initialCount) {
            adapter.submitList(item.subjectList)
            binding.viewAllLl.visibility = View.GONE
        } else {
            adapter.submitList(item.subjectList.subList(0, initialCount))
            binding.viewAllLl.visibility = View.VISIBLE
        }
        // Forces a full redraw in addition to the list submitted above.
        adapter.notifyDataSetChanged()

        setupViewAll(item, viewModel)
    }

    private fun setupViewAll(item: SubjectGridParent, viewModel: LanguageCallback) {
        // The toggle is only visible when the list has more than six items, so subList(0, 6) stays
        // in range here.
        binding.viewAllLl.setOnSafeClickListener {
            if (isExpanded) {
                adapter.submitList(item.subjectList.subList(0, initialCount))
                binding.arrowIcon.rotation = 90f
                binding.viewAllText.text = itemView.context.getString(com.dornerio.tbapp.resource_module.R.string.view_all)
                // onClosed is reported only on collapse, not on expand.
                viewModel.onClosed()
            } else {
                adapter.submitList(item.subjectList)
                binding.arrowIcon.rotation = -90f
                binding.viewAllText.text = itemView.context.getString(com.dornerio.tbapp.resource_module.R.string.collapse)
            }
            // Flipped after the views change, so the next tap takes the other branch.
            isExpanded = !isExpanded
        }
    }

    companion object {
        @LayoutRes
        val layoutId = R.layout.item_subject_grid_parent_rv
        fun create(inflater: LayoutInflater, parent: ViewGroup, fragmentManager: FragmentManager)
                : SubjectGridParentViewHolder {
            val binding: SubjectGridParentBinding =
                DataBindingUtil.inflate(inflater, layoutId, parent, false)
            return SubjectGridParentViewHolder(binding, fragmentManager = fragmentManager)
        }
    }

}
