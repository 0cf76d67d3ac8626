/*
 * Finds the title view once for each holder; bind shows the category's name and clears any click
 * listener on the row.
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
 * The category whose items the filter dialog shows. Tapping it again changes nothing.
 */
class SelectedCategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val titleText: TextView = itemView.findViewById(R.id.category_title_tv)

    fun bind(item: CategoryItem, selectionListener: FilterSelectionListener) {
        titleText.text = item.name
        // With no listener set, tapping the category already on show does nothing, so its items
        // are not sent to the listener again.
        itemView.setOnClickListener(null)
    }

    companion object {
        /**
         * The layout id is the view type, and create inflates that same layout, so the type and
         * the view agree.
         */
        fun viewType() = R.layout.filter_dialog_category_selected_item

        fun create(inflater: LayoutInflater, parent: ViewGroup): SelectedCategoryViewHolder {
            return SelectedCategoryViewHolder(inflater.inflate(viewType(), parent, false))
        }
    }
}
