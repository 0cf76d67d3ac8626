/*
 * Finds the title view once for each holder. bind shows the category's name and sets a tap that
 * hands the category to the listener, which decides what the dialog shows next.
 */
package viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.filterdialog.FilterSelectionListener
import com.example.filter_dialog.R
import com.example.filter_dialog.models.CategoryItem

/**
 * A category of the filter dialog's left pane that is not shown; a tap shows its items.
 */
class UnselectedCategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val titleText: TextView = itemView.findViewById(R.id.category_title_tv)

    fun bind(item: CategoryItem, selectionListener: FilterSelectionListener) {
        titleText.text = item.name
        // Each bind replaces the listener, so a recycled row reports the category it is now
        // showing.
        itemView.setOnClickListener {
            selectionListener.onCategorySelected(item)
        }
    }

    companion object {
        /**
         * This layout id differs from the selected row's, so an adapter can choose either type for
         * each category and create inflates the matching layout.
         */
        fun viewType() = R.layout.filter_dialog_category_item

        fun create(inflater: LayoutInflater, parent: ViewGroup): UnselectedCategoryViewHolder {
            return UnselectedCategoryViewHolder(inflater.inflate(viewType(), parent, false))
        }
    }
}
