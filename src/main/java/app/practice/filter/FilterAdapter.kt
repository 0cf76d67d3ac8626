/*
 * Shows a flat list of FilterData items as either a header card or a selectable filter chip,
 * picking the row kind from each item's type. getItemViewType maps HEAD and FILTER to the layout
 * resource ids of the two holders, onCreateViewHolder turns that id back into a holder, and
 * onBindViewHolder hands each holder the shared view model and its item. Lists arrive through
 * submitList, so updates are diffed by FilterDataDiffCallback.
 */
package app.practice.filter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.models.practice.models.FilterData
import app.practice.reattempt.FilterDataDiffCallback
import app.practice.reattempt.ReattemptPracticeViewModel

class FilterAdapter(
    context: Context,
    private val fragmentManager: FragmentManager,
    private val viewModel: ReattemptPracticeViewModel
) : ListAdapter<Any, RecyclerView.ViewHolder>(FilterDataDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        // View types are layout ids, so this when must list the same holders as getItemViewType;
        // any other type, such as the default type an unmatched item gets, throws here.
        val viewHolder: RecyclerView.ViewHolder = when (viewType) {
            FilterHeadViewHolder.Creator.getLayoutRes() -> {
                FilterHeadViewHolder.Creator.create(layoutInflater, parent, fragmentManager)
            }
            FilterItemViewHolder.Creator.getLayoutRes() -> {
                FilterItemViewHolder.Creator.create(layoutInflater, parent, fragmentManager)
            }
            else -> {
                throw UninitializedPropertyAccessException("lateinit property viewHolder has not been initialized")
            }
        }

        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)

        when(holder) {
            is FilterHeadViewHolder -> holder.bind(viewModel, item as FilterData)
            is FilterItemViewHolder -> holder.bind(viewModel, item as FilterData)
        }
    }

    /**
     * Made public so FilterItemDecoration can read the item behind a child's adapter position.
     */
    public override fun getItem(position: Int): Any {
        return super.getItem(position)
    }

    override fun getItemViewType(position: Int): Int {
        if (position < 0) return super.getItemViewType(position)

        val item: Any = getItem(position)

        when(item) {
            is FilterData -> {
                when(item.type) {
                    FilterData.HEAD -> return FilterHeadViewHolder.Creator.getLayoutRes()
                    FilterData.FILTER -> return FilterItemViewHolder.Creator.getLayoutRes()
                }
            }
        }

        return super.getItemViewType(position)
    }
}
