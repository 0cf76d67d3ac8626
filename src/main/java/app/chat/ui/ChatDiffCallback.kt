package app.chat.ui

import androidx.recyclerview.widget.DiffUtil
import com.dornerio.tbapp.models.ixbeVex.firebase.Chat

/**
 * A row is identified by its _id, so an edited, reported or blocked message is rebound in place.
 */
class ChatDiffCallback : DiffUtil.ItemCallback<Chat>() {

    override fun areItemsTheSame(oldItem: Chat, newItem: Chat): Boolean =
        oldItem._id == newItem._id

    override fun areContentsTheSame(oldItem: Chat, newItem: Chat): Boolean =
        oldItem._id == newItem._id &&
                oldItem.text == newItem.text &&
                oldItem.isDeleted == newItem.isDeleted &&
                oldItem.isHidden == newItem.isHidden &&
                oldItem.isReported == newItem.isReported &&
                oldItem.isBlocked == newItem.isBlocked

}
