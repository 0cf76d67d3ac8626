package app.velvira

import androidx.recyclerview.widget.DiffUtil
import com.dornerio.tbapp.models.velviRa.VelviRaInfo

class VelviRaDiffCallback : DiffUtil.ItemCallback<Any>() {
    /**
     * Only VelviRaInfo items match, by title. Every other item never matches, so each
     * submitted list removes and reinserts it.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return if (oldItem is VelviRaInfo && newItem is VelviRaInfo)
            oldItem.title == newItem.title else false
    }

    /**
     * Contents use equals and are checked only when both items are VelviRaInfo.
     */
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return (oldItem is VelviRaInfo && newItem is VelviRaInfo)
            .takeIf { it }?.let { oldItem == newItem } ?: false
    }
}
