/*
 * Tells DiffUtil how to compare CategoryItem lists; both checks use full equality, so any changed
 * field makes an item count as removed and re-added.
 */
package filterdialog.adapters

import androidx.recyclerview.widget.DiffUtil
import com.example.filter_dialog.models.CategoryItem

class CategoryItemDiffCallback : DiffUtil.ItemCallback<CategoryItem>(){
    override fun areItemsTheSame(oldItem: CategoryItem, newItem: CategoryItem): Boolean {
        return oldItem==newItem
    }

    override fun areContentsTheSame(oldItem: CategoryItem, newItem: CategoryItem): Boolean {
        return oldItem==newItem
    }

}
