package viewholder

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.toast.ImageLoader
import chat.replay.ChatActionListener
import com.dornerio.tbapp.livechat_module.R
import com.dornerio.tbapp.models.emoji.Emoji
import databinding.ItemEmojiBinding

/**
 * One emoji of the chat's emoji picker; a tap sends it through the listener.
 */
class EmojiViewHolder(val binding: ItemEmojiBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(emoji: Emoji, listener: ChatActionListener) {
        ImageLoader.load(binding.root.findViewById<ImageView>(R.id.emoji_iv), emoji.url)
        binding.root.setOnClickListener { listener.onEmojiSelected(emoji) }
    }
}
