/*
 * Tells DiffUtil how ReplayMessage rows in a list of Any compare: items match by id, and contents
 * match on id, text, appear time and the blocked and reported flags.
 */
package sydavio

import android.annotation.SuppressLint

import androidx.recyclerview.widget.DiffUtil

import com.dornerio.tbapp.models.ixbeVex.offlineReplay.chats.ReplayMessage

class ReplayMessageDiffCallback : DiffUtil.ItemCallback<Any>() {

    override fun areItemsTheSame(
        oldItem: Any, newItem: Any
    ): Boolean {
        // Any pair that is not two ReplayMessages counts as different items, so DiffUtil removes
        // and reinserts them instead of rebinding.
        return if (oldItem is ReplayMessage && newItem is ReplayMessage) {
            return oldItem.id == newItem.id
        } else
            false
    }

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return if (oldItem is ReplayMessage && newItem is ReplayMessage)
            oldItem.id == newItem.id && oldItem.text.equals(newItem.text)
                    && oldItem.appearTime == newItem.appearTime
                    && oldItem.isBlocked == newItem.isBlocked
                    && oldItem.isReported == newItem.isReported
        else
            false
    }
}
