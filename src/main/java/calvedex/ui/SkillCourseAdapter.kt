/*
 * Multi-type list adapter used both for the category strip and for the program list.
 * getItemViewType maps each item's class to a layout resource id, and onCreateViewHolder maps that
 * id back to the matching holder factory, so the two methods must list the same types. For
 * categories it also keeps the selected position. That position defaults to the first row and
 * changes on taps through categoryClick.
 */
package calvedex.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.select.viewholders.BookNowViewHolder
import app.select.viewholders.SuggestedProgramViewHolder
import com.dornerio.tbapp.models.common.empty.ListEmptyState
import com.dornerio.tbapp.models.common.loading.ListLoadingState
import com.dornerio.tbapp.models.coursesCategory.Program
import com.dornerio.tbapp.models.calveDex.ViewAllProgramCTA
import com.dornerio.tbapp.models.bralara.postPurchase.CategoryItem
import com.dornerio.tbapp.models.viewType.SkillBookNow
import common.EmptyStateViewHolder
import common.LoadingViewHolder

class SkillCourseAdapter(
    private val context: Context,
    private val categoryItemListener: CategoryClickListener,
    private val skillProgramViewMoreListener: ViewAllProgramListener,
    private val screen: String,
    private val fragmentManager: FragmentManager,

) : ListAdapter<Any, RecyclerView.ViewHolder>(SkillItemDiffCallback()) {
    /**
     * -1 means nothing is chosen yet; it is not reset by submitList, so a new list keeps the old
     * index.
     */
    private var selectedPosition = -1

    /**
     * Passed to each CategoryViewHolder as its tap handler. The outside listener fires only when
     * the position changes, but every tap rebinds all rows. For example, with row 0 selected,
     * tapping row 2 notifies the listener with (item, 2), then row 2 turns blue and row 0 grey.
     */
    private fun categoryClick(position: Int, item: CategoryItem) {
        if (selectedPosition != position) {
            categoryItemListener.onCategoryClick(item, position)
        }
        selectedPosition = position
        notifyDataSetChanged()
    }

    /**
     * Makes the first category appear selected on its first bind without calling the outside
     * listener.
     */
    fun ensureSelection() {
        if (selectedPosition == -1) {
            selectedPosition = 0
        }
    }

    /**
     * Layout ids serve as view types; any other class falls back to the default type, which
     * onCreateViewHolder does not handle.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is CategoryItem -> CategoryViewHolder.layoutRes
            is Program -> SuggestedProgramViewHolder.FACTORY.layoutRes
            is ViewAllProgramCTA -> ViewAllViewHolder.layoutRes
            is ListEmptyState -> EmptyStateViewHolder.layoutRes
            is SkillBookNow -> BookNowViewHolder.FACTORY.layoutRes

            is ListLoadingState -> LoadingViewHolder.layoutRes
            else -> super.getItemViewType(position)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is CategoryViewHolder -> {
                ensureSelection()
                holder.bind(item as CategoryItem, position, selectedPosition, ::categoryClick, screen)
            }

            is SuggestedProgramViewHolder -> {
                holder.bind(item as Program, isFromHomeFragmentSuggestedCourses = true)
            }

            is ViewAllViewHolder -> {
                holder.bind(item as ViewAllProgramCTA, skillProgramViewMoreListener)
            }

            is EmptyStateViewHolder -> {
                holder.bind(item as ListEmptyState)
            }

            is BookNowViewHolder -> {
                holder.bind(item, isNavigationEnabled = true)
            }

            is LoadingViewHolder -> {
                holder.bind(item as ListLoadingState)
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // An unmatched view type yields null, and the trailing !! then throws a
        // NullPointerException.
        return when (viewType) {
            CategoryViewHolder.layoutRes -> CategoryViewHolder.create(context, inflater, parent)

            SuggestedProgramViewHolder.FACTORY.layoutRes -> SuggestedProgramViewHolder.FACTORY.create(inflater, parent, screen)

            ViewAllViewHolder.layoutRes -> ViewAllViewHolder.create(inflater, parent)

            EmptyStateViewHolder.layoutRes -> EmptyStateViewHolder.create(inflater, parent)

            BookNowViewHolder.FACTORY.layoutRes -> BookNowViewHolder.FACTORY.create(inflater, parent, fragmentManager)

            LoadingViewHolder.layoutRes -> LoadingViewHolder.create(inflater, parent)

            else -> null
        }!!
    }
}
