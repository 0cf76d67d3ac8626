/*
 * Reports every pair of items as different, so each `submitList` removes all old rows and inserts
 * all new ones instead of matching them.
 */
package app.topics

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

class TopicDiffCallback : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return false
    }

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return false
    }
}
