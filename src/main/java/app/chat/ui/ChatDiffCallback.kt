package app.chat.ui

import androidx.recyclerview.widget.DiffUtil
import com.dornerio.tbapp.models.ixbeVex.firebase.Chat

/**
 * Text, isReported and isBlocked are part of item identity here, so a change to any of them makes
 * DiffUtil treat the row as a different item.
 */
class ChatDiffCallback : DiffUtil.ItemCallback<Chat>() {

    override fun areItemsTheSame(oldItem: Chat, newItem: Chat): Boolean =
        oldItem._id == newItem._id &&
                oldItem.text == newItem.text &&
                oldItem.isReported == newItem.isReported &&
                oldItem.isBlocked == newItem.isBlocked

    /**
     * Only isDeleted and isHidden go beyond the identity check, so a flip of either is the only
     * change reported as an update to the same row.
     */
    override fun areContentsTheSame(oldItem: Chat, newItem: Chat): Boolean =
        oldItem._id == newItem._id &&
                oldItem.text == newItem.text &&
                oldItem.isDeleted == newItem.isDeleted &&
                oldItem.isHidden == newItem.isHidden &&
                oldItem.isReported == newItem.isReported &&
                oldItem.isBlocked == newItem.isBlocked

}
