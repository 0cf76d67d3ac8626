package galvevan.ui

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

class ItemDiffCallback : DiffUtil.ItemCallback<Any>() {

    /**
     * Every old item matches any new one, so a diff reports changes in place at each position
     * instead of moves.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return true
    }

    // Contents are never treated as equal, so every item is rebound
    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return false
    }
}
