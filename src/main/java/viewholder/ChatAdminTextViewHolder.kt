package viewholder

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.livechat_module.R
import com.dornerio.tbapp.models.ixbeVex.firebase.Chat
import com.dornerio.tbapp.repo.repositories.ChatsRepo
import databinding.ItemChatAdminTextBinding

/**
 * A message of the class's educator or moderator: name and text; it takes no taps.
 */
class ChatAdminTextViewHolder(val binding: ItemChatAdminTextBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(context: Context, chatsRepo: ChatsRepo, chat: Chat) {
        bindSender(context, chatsRepo, chat, binding.root.findViewById(R.id.chat_user_name_tv))
        binding.root.findViewById<TextView>(R.id.chat_text_tv).text = chat.text
    }
}
