package viewholder

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import chat.data.ChatTextClickData
import chat.replay.ChatActionListener
import com.dornerio.tbapp.livechat_module.R
import com.dornerio.tbapp.models.ixbeVex.firebase.Chat
import com.dornerio.tbapp.repo.repositories.ChatsRepo
import databinding.ItemChatTextBinding

/**
 * A student's text message of a live chat: the sender's name (from the members the repository
 * has loaded) and the text. A tap hands the sender and the message key to the listener, which
 * offers to report the message or block the sender.
 */
class ChatTextViewHolder(val binding: ItemChatTextBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(context: Context, chatsRepo: ChatsRepo, chat: Chat, listener: ChatActionListener) {
        bindSender(context, chatsRepo, chat, binding.root.findViewById(R.id.chat_user_name_tv))
        binding.root.findViewById<TextView>(R.id.chat_text_tv).text = chat.text
        binding.root.setOnClickListener {
            listener.onChatTextClick(ChatTextClickData(chat.userId, chat.key ?: chat._id.orEmpty()))
        }
    }
}

/**
 * The sender's name as the members list gives it; the student's own messages say "You".
 */
internal fun bindSender(context: Context, chatsRepo: ChatsRepo, chat: Chat, nameView: TextView) {
    nameView.text = if (chat.isMine) {
        context.getString(R.string.you)
    } else {
        chatsRepo.getMembersMap()[chat.userId]?.name.orEmpty()
    }
}
