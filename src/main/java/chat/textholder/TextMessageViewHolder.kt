package chat.textholder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import chat.data.ChatTextClickData
import chat.replay.ChatActionListener
import com.dornerio.tbapp.livechat_module.R
import com.dornerio.tbapp.models.ixbeVex.offlineReplay.chats.ReplayMessage
import databinding.ItemChatTextBinding

/**
 * A text message of a class replay's chat: the sender's name and the text. A tap hands the
 * sender and the message id to the listener (report or block).
 */
class TextMessageViewHolder(
    val binding: ItemChatTextBinding,
    private val listener: ChatActionListener
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(message: ReplayMessage) {
        binding.root.findViewById<TextView>(R.id.chat_user_name_tv).text = message.memberInfo?.name.orEmpty()
        binding.root.findViewById<TextView>(R.id.chat_text_tv).text = message.text
        binding.root.setOnClickListener {
            listener.onChatTextClick(ChatTextClickData(message.userId.orEmpty(), message.id.orEmpty()))
        }
    }

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup, listener: ChatActionListener): TextMessageViewHolder {
            val binding: ItemChatTextBinding =
                DataBindingUtil.inflate(inflater, R.layout.item_chat_text, parent, false)
            return TextMessageViewHolder(binding, listener)
        }
    }
}
