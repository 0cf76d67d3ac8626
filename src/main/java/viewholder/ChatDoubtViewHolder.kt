package viewholder

import android.content.Context
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.toast.ImageLoader
import chat.replay.ChatActionListener
import com.dornerio.tbapp.livechat_module.R
import com.dornerio.tbapp.models.ixbeVex.firebase.Chat
import com.dornerio.tbapp.repo.repositories.ChatsRepo
import databinding.ItemChatDoubtViewBinding

/**
 * A doubt posted to the chat as a screenshot: its text is the image's address. A tap opens the
 * image.
 */
class ChatDoubtViewHolder(
    val binding: ItemChatDoubtViewBinding,
    private val listener: ChatActionListener
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(context: Context, chatsRepo: ChatsRepo, chat: Chat) {
        bindSender(context, chatsRepo, chat, binding.root.findViewById(R.id.chat_user_name_tv))
        val image = chat.text.orEmpty()
        val imageView = binding.root.findViewById<ImageView>(R.id.chat_doubt_iv)
        ImageLoader.load(imageView, image)
        imageView.setOnClickListener { listener.onImageClick(image) }
    }
}
