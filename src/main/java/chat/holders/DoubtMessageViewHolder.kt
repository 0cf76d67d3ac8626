package chat.holders

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.toast.ImageLoader
import chat.replay.ChatActionListener
import com.dornerio.tbapp.livechat_module.R
import com.dornerio.tbapp.models.ixbeVex.offlineReplay.chats.ReplayMessage
import databinding.ItemChatDoubtViewBinding

/**
 * A doubt of a class replay's chat, posted as a screenshot whose address is the message text.
 * A tap opens the image.
 */
class DoubtMessageViewHolder(
    val binding: ItemChatDoubtViewBinding,
    private val listener: ChatActionListener
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(message: ReplayMessage) {
        binding.root.findViewById<TextView>(R.id.chat_user_name_tv).text = message.memberInfo?.name.orEmpty()
        val image = message.text.orEmpty()
        val imageView = binding.root.findViewById<ImageView>(R.id.chat_doubt_iv)
        ImageLoader.load(imageView, image)
        imageView.setOnClickListener { listener.onImageClick(image) }
    }
}
