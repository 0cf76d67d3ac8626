/*
 * Each category is shown as a single-choice row whose check mark comes from its isActive flag.
 * Clicks report only a position. The check marks change when a new list is submitted and DIFF
 * finds the rows that differ.
 */
package doubtcategory

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.doubt.addDoubtCategory.model.DoubtCategory

/**
 * The subjects a doubt can be filed under, one checkable row each; a tap hands the row's position
 * to the listener, which submits a new list with that row active.
 */
class CategoryAdapter(private val listener: CategoryClickListener) :
    ListAdapter<DoubtCategory, CategoryAdapter.CategoryViewHolder>(DIFF) {

    interface CategoryClickListener {
        fun onCategorySelected(pos: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        // The cast relies on the platform's single-choice row layout having a CheckedTextView as
        // its root.
        val view = LayoutInflater.from(parent.context)
            .inflate(android.R.layout.simple_list_item_single_choice, parent, false) as CheckedTextView
        return CategoryViewHolder(view)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val category = getItem(position)
        holder.nameView.text = category.categoryName
        holder.nameView.isChecked = category.isActive
        // The listener is set again on every bind. It reads the position at click time rather than
        // capturing it at bind time, so a row moved by a diff reports where it is now.
        holder.nameView.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            // NO_POSITION occurs while the holder is being removed or its data recomputed; such
            // clicks are dropped.
            if (pos != RecyclerView.NO_POSITION) listener.onCategorySelected(pos)
        }
    }

    class CategoryViewHolder(val nameView: CheckedTextView) : RecyclerView.ViewHolder(nameView)

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<DoubtCategory>() {
            // Rows are matched by categoryId and redrawn when any other field differs, such as
            // isActive.
            override fun areItemsTheSame(oldItem: DoubtCategory, newItem: DoubtCategory) =
                oldItem.categoryId == newItem.categoryId

            override fun areContentsTheSame(oldItem: DoubtCategory, newItem: DoubtCategory) =
                oldItem == newItem
        }
    }
}
