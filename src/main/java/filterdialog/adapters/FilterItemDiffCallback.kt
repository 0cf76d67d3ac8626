/*
 * Tells DiffUtil how to compare FilterItem lists; both checks use full equality, so any changed
 * field makes an item count as removed and re-added.
 */
package filterdialog.adapters

import androidx.recyclerview.widget.DiffUtil
import com.example.filter_dialog.models.FilterItem

class FilterItemDiffCallback : DiffUtil.ItemCallback<FilterItem>(){
    override fun areItemsTheSame(oldItem: FilterItem, newItem: FilterItem): Boolean {
        return oldItem == newItem

    }

    override fun areContentsTheSame(oldItem: FilterItem, newItem: FilterItem): Boolean {
        return oldItem == newItem
    }

}
