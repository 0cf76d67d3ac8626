package app.torderen

import androidx.recyclerview.widget.DiffUtil
import com.dornerio.tbapp.models.courseVideo.TordeRenViewType

class TordeRenDiffCallback: DiffUtil.ItemCallback<Any>(){
    /**
     * The title is the identity, so two notes with the same title count as one item.
     * Non-TordeRenViewType items throw ClassCastException.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return (oldItem as TordeRenViewType).title == (newItem as TordeRenViewType).title
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return (oldItem as TordeRenViewType).title == (newItem as TordeRenViewType).title &&
                oldItem.url == newItem.url
    }

}
