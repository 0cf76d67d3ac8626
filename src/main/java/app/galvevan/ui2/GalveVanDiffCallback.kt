/*
 * Tells ListAdapter which rows stayed, moved or changed by comparing item hash codes.
 */
package app.galvevan.ui2

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

class GalveVanDiffCallback: DiffUtil.ItemCallback<Any>() {
    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return oldItem.hashCode() == newItem.hashCode()
    }

    /**
     * Identity and contents use the same test, so items with equal hash codes are treated as the
     * same unchanged row and are not rebound.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return oldItem.hashCode() == newItem.hashCode()
    }
}
