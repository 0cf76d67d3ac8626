/*
 * Tells DiffUtil how to match OptionsItem rows for ReportOptionAdapter.
 */
package reportvideo

import androidx.recyclerview.widget.DiffUtil

import com.dornerio.tbapp.models.courseVideo.reportVideo.firebaseOptions.OptionsItem

class OptionsItemDiffCallback : DiffUtil.ItemCallback<OptionsItem>() {
    override fun areItemsTheSame(oldItem: OptionsItem, newItem: OptionsItem): Boolean {
        // OptionsItem has copy, so == compares every property; a changed checked flag therefore
        // makes the row a different item.
        return oldItem == newItem
    }

    // Contents count as unchanged only when both items are checked
    override fun areContentsTheSame(oldItem: OptionsItem, newItem: OptionsItem): Boolean {
        return oldItem.checked && newItem.checked
    }
}
