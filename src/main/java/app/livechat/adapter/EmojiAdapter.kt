/*
 * Backs a RecyclerView of emoji from a mutable list owned by the caller. onCreateViewHolder
 * inflates item_emoji through data binding and wraps it in an EmojiViewHolder. onBindViewHolder
 * hands the Emoji at each position, along with the one shared click listener, to that holder.
 */
package app.livechat.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import chat.replay.ChatActionListener
import com.dornerio.tbapp.livechat_module.R
import com.dornerio.tbapp.models.emoji.Emoji
import databinding.ItemEmojiBinding
import viewholder.EmojiViewHolder

class EmojiAdapter(private val emojiList: MutableList<Emoji>, private val liveChatItemClickListener: ChatActionListener) : RecyclerView.Adapter<EmojiViewHolder>() {

    override fun onBindViewHolder(holder: EmojiViewHolder, position: Int) {
        holder.bind(emojiList[position], liveChatItemClickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmojiViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, R.layout.item_emoji, parent, false)
        // The cast holds only while item_emoji is a data-binding layout whose generated class is
        // ItemEmojiBinding.
        return EmojiViewHolder(binding as ItemEmojiBinding)
    }

    override fun getItemCount(): Int {
        return emojiList.size
    }
}
