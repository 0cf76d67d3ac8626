package course.adapters

import androidx.recyclerview.widget.DiffUtil
import com.dornerio.tbapp.models.course.Details

/**
 * Details of the secondary list match by name for both identity and contents. Any other pair
 * counts as unchanged.
 */
class DetailsSecondaryItemCallback : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        if (oldItem is Details && newItem is Details) {
            return oldItem.name == newItem.name
        }
        return true
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        if (oldItem is Details && newItem is Details) {
            return oldItem.name == newItem.name
        }
        return true
    }
}
