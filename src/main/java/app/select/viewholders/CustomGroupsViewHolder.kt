/*
 * Shows a row that holds a horizontal, nested list of classes. Each holder owns its own
 * `ClassListAdapter` and `ClassItemDecoration`. The first `bind` wires the inner RecyclerView to
 * them, and every later `bind` only hands a new list to that adapter. `Factory.create` inflates
 * the row layout and passes in the context and `fromScreen` that the adapter receives.
 */
package app.select.viewholders

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.feed.ClassItemDecoration
import app.feed.ClassListAdapter
import app.select.databinding.CustomGroupsBinding
import com.dornerio.tbapp.base.utils.RecyclerViewHelper
import com.dornerio.tbapp.models.customGroups.Classe
import com.dornerio.tbapp.select.R

class CustomGroupsViewHolder(
    private val context: Context,
    private val binding: CustomGroupsBinding, private val fromScreen : String
) : RecyclerView.ViewHolder(binding.root) {
    private val adapter = ClassListAdapter(context, fromScreen)
    private val itemDecoration = ClassItemDecoration()
    /**
     * The null-adapter check works as a run-once guard. The adapter is only ever set inside this
     * block, so a recycled holder skips setup. Without the guard, each rebind would add another
     * copy of the decoration.
     */
    fun bind(classes: List<Classe>) {
        if (binding.recyclerView.adapter == null) {
            binding.recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            binding.recyclerView.addItemDecoration(itemDecoration)
            RecyclerViewHelper().attach(binding.recyclerView)
            binding.recyclerView.adapter = adapter
        }
        // Runs on every bind, including the first, so the inner list always shows the latest
        // `classes`.
        adapter.submitList(classes)
    }

    companion object Factory{

        private val layoutId = R.layout.zennonix_custom_groups

        fun create(
            context: Context,
            inflater: LayoutInflater,
            parent: ViewGroup,
            fromScreen: String
        ): CustomGroupsViewHolder {
            // Inflates the same layout that `getLayoutId` reports, with `attachToParent` set to
            // false so the RecyclerView does the attaching.
            val binding = DataBindingUtil.inflate<CustomGroupsBinding>(
                inflater,
                R.layout.zennonix_custom_groups,
                parent,
                false
            )
            return CustomGroupsViewHolder(context, binding, fromScreen)
        }

        fun getLayoutId() = layoutId
    }
}
