package chat.holders

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.toast.ImageLoader
import chat.data.ChatTextClickData
import chat.replay.ChatActionListener
import com.dornerio.tbapp.livechat_module.R
import com.dornerio.tbapp.models.ixbeVex.offlineReplay.chats.ReplayMessage
import databinding.ItemChatEmojiBinding

/**
 * An emoji of a class replay's chat: the sender's name and the emoji's image (emojiUrl, filled
 * in after loading). A tap works like a tap on a text message.
 */
class EmojiMessageViewHolder(
    val binding: ItemChatEmojiBinding,
    private val listener: ChatActionListener
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(message: ReplayMessage) {
        binding.root.findViewById<TextView>(R.id.chat_user_name_tv).text = message.memberInfo?.name.orEmpty()
        ImageLoader.load(binding.root.findViewById<ImageView>(R.id.chat_emoji_iv), message.emojiUrl)
        binding.root.setOnClickListener {
            listener.onChatTextClick(ChatTextClickData(message.userId.orEmpty(), message.id.orEmpty()))
        }
    }
}
