package courseitems.ui

import androidx.recyclerview.widget.DiffUtil

// Items are never treated as equal, so every submitted list is rebound in full
class ItemDiffCallback : DiffUtil.ItemCallback<Any>() {
    /**
     * With false here, DiffUtil treats every pair as a removal plus an insertion.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return false
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return false
    }
}
