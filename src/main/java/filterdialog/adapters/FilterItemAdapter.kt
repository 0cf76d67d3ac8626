/*
 * Shows a FilterItem list in a RecyclerView with a single FilterItemViewHolder kind, ignoring
 * viewType, and binds each item together with the shared FilterViewModel; list changes are diffed
 * by FilterItemDiffCallback.
 */
package filterdialog.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.filterdialog.FilterViewModel
import com.example.filter_dialog.models.FilterItem
import viewholders.FilterItemViewHolder

class FilterItemAdapter constructor(private val sharedViewModel: FilterViewModel):
    ListAdapter<FilterItem, FilterItemViewHolder>(FilterItemDiffCallback()) {
    override fun onBindViewHolder(holder: FilterItemViewHolder, position: Int) {
        // The same view model instance is passed to every row.
        holder.bind(getItem(position),sharedViewModel)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return FilterItemViewHolder.create(inflater, parent)
    }
}
