/*
 * Adapts replay chat items for a RecyclerView, with list diffs computed by
 * ReplayMessageDiffCallback. getItemViewType gives each item an integer type. onCreateViewHolder
 * maps that type to one of three holders, each sharing the same ChatActionListener.
 * onBindViewHolder casts the item to ReplayMessage and binds it according to the holder's class.
 * The type integers must stay in step between getItemViewType and onCreateViewHolder.
 */
package chat.replay

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import databinding.ItemChatDoubtViewBinding
import databinding.ItemChatEmojiBinding
import chat.holders.DoubtMessageViewHolder
import chat.holders.EmojiMessageViewHolder
import chat.textholder.TextMessageViewHolder
import com.dornerio.tbapp.livechat_module.R
import com.dornerio.tbapp.models.ixbeVex.offlineReplay.chats.ReplayMessage
import sydavio.ReplayMessageDiffCallback

class ReplayMessageAdapter(
    private val itemClickListener: ChatActionListener
) : ListAdapter<Any, RecyclerView.ViewHolder>(ReplayMessageDiffCallback()) {

    /**
     * 0 is the fallback type for any ReplayMessage that matches neither the emoji rule nor the
     * doubt rule.
     */
    private var textViewType = 0
    private val emojiViewType = 3
    private val doubtViewType = 4

    override fun getItemViewType(
        position: Int
    ): Int {
        super.getItemViewType(position)
        // Any item that is not a ReplayMessage gets -1, a type onCreateViewHolder does not map to
        // a holder.
        return if(position >= 0 && getItem(position) is ReplayMessage){
            // Example: msgType "type_emoji" with a non-null emojiId gives 3, and "type_doubt" with
            // non-null text gives 4; "type_emoji" with a null emojiId falls through to 0, the text
            // type.
            when {
                (getItem(position) as ReplayMessage).msgType == "type_emoji" && (getItem(position) as ReplayMessage).emojiId != null -> {
                    emojiViewType
                }
                (getItem(position) as ReplayMessage).msgType == "type_doubt" && (getItem(position) as ReplayMessage).text != null -> {
                    doubtViewType
                }
                else -> textViewType
            }
        } else {
            -1
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val item = getItem(position)

        // Holder classes not listed here are left unbound, and each cast assumes the item is a
        // ReplayMessage.
        when(holder){
            is TextMessageViewHolder -> holder.bind(item as ReplayMessage)
            is DoubtMessageViewHolder -> holder.bind(item as ReplayMessage)
            is EmojiMessageViewHolder -> holder.bind(item as ReplayMessage)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // The text holder is built through its own factory, while the emoji and doubt holders
            // are inflated here with DataBindingUtil.
            textViewType -> TextMessageViewHolder.create(inflater, parent, itemClickListener)
            emojiViewType -> {
                val binding: ItemChatEmojiBinding =
                    DataBindingUtil.inflate(inflater, R.layout.item_chat_emoji, parent, false)
                EmojiMessageViewHolder(binding, itemClickListener)
            }
            doubtViewType -> {
                val binding: ItemChatDoubtViewBinding =
                    DataBindingUtil.inflate(inflater, R.layout.item_chat_doubt_view, parent, false)
                DoubtMessageViewHolder(binding, itemClickListener)
            }
            else -> null
        }!!
    }
}
