/*
 * Shows a CategoryItem list in a RecyclerView with two row layouts. getItemViewType picks the
 * selected or unselected holder kind from each item's isSelected flag, and onCreateViewHolder
 * builds the matching holder. onBindViewHolder then hands the item and the shared FilterViewModel
 * to that holder, while list updates are diffed with CategoryItemDiffCallback.
 */
package filterdialog.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.filterdialog.FilterViewModel
import com.example.filter_dialog.models.CategoryItem
import viewholders.SelectedCategoryViewHolder
import viewholders.UnselectedCategoryViewHolder

class CategoryItemAdapter constructor(private val sharedViewModel: FilterViewModel) :
    ListAdapter<CategoryItem, RecyclerView.ViewHolder>(CategoryItemDiffCallback()) {

    /**
     * The type comes only from isSelected; the value returned by the super call is not used.
     */
    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        return when (getItem(position).isSelected) {
            true -> {
                SelectedCategoryViewHolder.viewType()
            }
            false -> {
                UnselectedCategoryViewHolder.viewType()
            }
        }
    }
    /**
     * Holders of any other class are left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is UnselectedCategoryViewHolder -> {
                holder.bind(getItem(position),sharedViewModel)
            }
            is SelectedCategoryViewHolder -> {
                holder.bind(getItem(position),sharedViewModel)
            }
        }
    }
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // A view type other than the two holder kinds yields null, which the !! turns into a
        // thrown exception.
        return when(viewType){
            UnselectedCategoryViewHolder.viewType() -> UnselectedCategoryViewHolder.create(inflater, parent)
            SelectedCategoryViewHolder.viewType() -> SelectedCategoryViewHolder.create(inflater, parent)
            else -> null
        }!!
    }
}
