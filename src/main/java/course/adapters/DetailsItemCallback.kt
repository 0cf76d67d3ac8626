package course.adapters

import androidx.recyclerview.widget.DiffUtil
import com.dornerio.tbapp.models.course.Details

/**
 * If both objects are instances of Details, they are the same when their names are equal.
 * Any other pair of objects is treated as the same.
 */
class DetailsItemCallback : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        if (oldItem is Details && newItem is Details) {
            // The name is both identity and contents. A Details whose other fields change under
            // the same name is not rebound.
            return oldItem.name == newItem.name
        }
        return true
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        if (oldItem is Details && newItem is Details) {
            return oldItem.name == newItem.name
        }
        // Mixed pairs count as unchanged.
        return true
    }
}
