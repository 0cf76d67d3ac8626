package viewholder

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.toast.ImageLoader
import chat.data.ChatTextClickData
import chat.replay.ChatActionListener
import com.dornerio.tbapp.livechat_module.R
import com.dornerio.tbapp.models.ixbeVex.firebase.Chat
import com.dornerio.tbapp.repo.repositories.ChatsRepo
import databinding.ItemChatEmojiBinding

/**
 * An emoji sent to the chat: the sender's name and the emoji's image (emoUrl, which the
 * repository fills from the emoji list). A tap works like a tap on a text message.
 */
class ChatEmojiViewHolder(
    val binding: ItemChatEmojiBinding,
    private val listener: ChatActionListener
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(chatsRepo: ChatsRepo, chat: Chat) {
        bindSender(binding.root.context, chatsRepo, chat, binding.root.findViewById<TextView>(R.id.chat_user_name_tv))
        ImageLoader.load(binding.root.findViewById<ImageView>(R.id.chat_emoji_iv), chat.emoUrl)
        binding.root.setOnClickListener {
            listener.onChatTextClick(ChatTextClickData(chat.userId, chat.key ?: chat._id.orEmpty()))
        }
    }
}
