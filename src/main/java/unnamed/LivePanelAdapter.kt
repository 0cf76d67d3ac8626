/*
 * Shows the category row as a ListAdapter diffed by CategoryDiffCallback, with layout resource ids
 * as view types. getItemViewType picks a layout from each item, onCreateViewHolder maps that id
 * back to a holder class, and onBindViewHolder gives every holder the shared click listener.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.base_test_series.livePanel.fragments.onGoingLiveTests.Category
import com.dornerio.tbapp.base_test_series_module.R
import livepanel.holders.MoreCategoriesViewHolder
import livepanel.holders.SelectedCategoryViewHolder
import livepanel.holders.UnselectedCategoryViewHolder

class LivePanelAdapter(context: Context, private val livePanelClickListeners: LivePanelClickListeners) :
    ListAdapter<Any, RecyclerView.ViewHolder>(CategoryDiffCallback()) {

    override fun getItemViewType(i: Int): Int {
        if (i > -1) {
            val item = getItem(i)
            return when (item) {
                is Category -> {
                    // Toggling isChecked changes the view type, so an updated category is rebound
                    // with the other holder class.
                    if (item.isChecked) R.layout.selected_exam_category_item else R.layout.unselected_exam_category_item
                }
                null -> 0
                // Any other non-null item is the "more categories" entry
                else -> {
                    R.layout.more_categories_item
                }
            }
        }
        // Negative positions, such as RecyclerView.NO_POSITION, give type 0, which matches no
        // layout.
        return 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        if (i > -1) {
            val item: Any? = getItem(i)
            when (holder) {
                is SelectedCategoryViewHolder -> {
                    // The casts hold because getItemViewType assigns these two layouts only to
                    // Category items.
                    holder.bind(item as Category, livePanelClickListeners)
                }
                is UnselectedCategoryViewHolder -> {
                    holder.bind(item as Category, livePanelClickListeners)
                }
                is MoreCategoriesViewHolder -> {
                    // The more-categories holder gets no item data, only the listener.
                    holder.setClickListener(livePanelClickListeners)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The default is a selected-category holder, so type 0 or any other unmatched id still
        // yields a holder.
        var viewHolder: RecyclerView.ViewHolder = SelectedCategoryViewHolder.FACTORY
            .create(inflater, parent)
        if (i == R.layout.selected_exam_category_item) {
            viewHolder = SelectedCategoryViewHolder.FACTORY
                .create(inflater, parent)
        } else if (i == R.layout.unselected_exam_category_item) {
            viewHolder = UnselectedCategoryViewHolder.FACTORY
                .create(inflater, parent)
        } else if (i == R.layout.more_categories_item) {
            viewHolder = MoreCategoriesViewHolder.FACTORY
                .create(inflater, parent)
        }
        return viewHolder
    }
}
