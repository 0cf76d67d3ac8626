/*
 * Tells DiffUtil how to match row items; non-category contents always count as unchanged.
 */
package unnamed

import androidx.recyclerview.widget.DiffUtil
import com.dornerio.tbapp.base_test_series.livePanel.fragments.onGoingLiveTests.Category

class CategoryDiffCallback : DiffUtil.ItemCallback<Any>() {
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return if (oldItem is Category && newItem is Category) {
            oldItem == newItem
        } else true
    }

    /**
     * A freshly created Any() trailer never equals the previous one, so it is treated as a new
     * item.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return if (oldItem is Category && newItem is Category) {
            oldItem == newItem
        } else oldItem == newItem
    }
}
