/*
 * Tells ListAdapter when rows are the same item and when they need rebinding.
 */
package calvedex.ui

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import com.dornerio.tbapp.models.coursesCategory.Program
import com.dornerio.tbapp.models.bralara.postPurchase.CategoryItem

class SkillItemDiffCallback : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return oldItem == newItem
    }

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        // Contents are checked only for equal items: categories compare id and isSelected,
        // programs compare _id, and all other types count as unchanged.
        return if (oldItem is CategoryItem && newItem is CategoryItem) {
            oldItem.id == newItem.id && oldItem.isSelected == newItem.isSelected
        } else if (oldItem is Program && newItem is Program) {
            oldItem._id == newItem._id
        } else true
    }
}
