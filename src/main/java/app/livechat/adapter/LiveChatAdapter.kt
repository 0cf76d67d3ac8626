/*
 * Shows a live chat list through ListAdapter, which diffs each submitted list of Chat with
 * ChatDiffCallback. Each row's view type comes from the chat's role and message type, and
 * onCreateViewHolder inflates the data-binding layout for that type. onBindViewHolder dispatches
 * on the holder's class to bind the chat with chatsRepo. Text holders receive the click listener
 * at bind time, emoji and doubt holders receive it in their constructors, and admin holders never
 * receive it.
 */
package app.livechat.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.chat.ui.ChatDiffCallback
import chat.replay.ChatActionListener
import com.dornerio.tbapp.livechat_module.R
import com.dornerio.tbapp.models.ixbeVex.firebase.Chat
import com.dornerio.tbapp.repo.repositories.ChatsRepo
import databinding.ItemChatAdminTextBinding
import databinding.ItemChatDoubtViewBinding
import databinding.ItemChatEmojiBinding
import databinding.ItemChatTextBinding
import viewholder.ChatAdminTextViewHolder
import viewholder.ChatDoubtViewHolder
import viewholder.ChatEmojiViewHolder
import viewholder.ChatTextViewHolder

class LiveChatAdapter(
    private var chatsRepo: ChatsRepo,
    private val liveChatItemClickListener: ChatActionListener
) :
    ListAdapter<Chat, RecyclerView.ViewHolder>(ChatDiffCallback()) {

    /**
     * View type ids that getItemViewType returns and onCreateViewHolder matches again, so each
     * must stay distinct and in step across both methods.
     */
    private val textViewType = 0
    private val adminViewType = 1
    private val emojiViewType = 3
    private val doubtViewType = 4

    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        val item: Chat? = getItem(position)
        if (item != null) {
            when {
                // A chat with no role is drawn as plain text, whatever its message type.
                item.role == null ->
                    return textViewType
                // Role matching ignores case, so "Admin" and "ADMIN" both give adminViewType (1).
                item.role.equals("admin", ignoreCase = true) -> {
                    return adminViewType
                }
                item.role.equals("participant", ignoreCase = true) -> {
                    return when {
                        // A participant chat becomes an emoji row only when msgType is
                        // "type_emoji" and emoID is non-null; for example, "type_emoji" with a
                        // null emoID falls through to textViewType (0).
                        item.msgType == "type_emoji" && item.emoID != null -> {
                            emojiViewType
                        }
                        // In the same way, a doubt row needs msgType "type_doubt" and non-null
                        // text, and every other participant message is shown as text.
                        item.msgType == "type_doubt" && item.text != null -> {
                            return doubtViewType
                        }
                        else -> textViewType
                    }
                }
            }
        }
        // Reached for a null item, or for a non-null role that is neither admin nor participant.
        return -1
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val chat = getItem(position)

        // onCreateViewHolder fixed each holder's class from its view type, so this dispatch
        // mirrors getItemViewType; holders of any other class are left unbound.
        when (holder) {
            is ChatTextViewHolder -> {
                holder.bind(holder.itemView.context, chatsRepo, chat, liveChatItemClickListener)
            }
            is ChatAdminTextViewHolder -> {
                holder.bind(holder.itemView.context, chatsRepo, chat)
            }
            is ChatEmojiViewHolder -> {
                holder.bind(chatsRepo, chat)
            }
            is ChatDoubtViewHolder -> {
                holder.bind(holder.itemView.context, chatsRepo, chat)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        lateinit var viewHolder: RecyclerView.ViewHolder
        // Each branch inflates with attachToRoot false, because RecyclerView attaches item views
        // itself, and then casts the generic binding to the class generated for that layout.
        when {
            viewType == textViewType -> {
                val binding =
                    DataBindingUtil.inflate<ViewDataBinding>(
                        inflater,
                        R.layout.item_chat_text,
                        parent,
                        false
                    )
                viewHolder = ChatTextViewHolder(
                    binding as ItemChatTextBinding
                )
            }
            viewType == adminViewType -> {
                val binding =
                    DataBindingUtil.inflate<ViewDataBinding>(
                        inflater,
                        R.layout.item_chat_admin_text,
                        parent,
                        false
                    )
                viewHolder = ChatAdminTextViewHolder(
                    binding as ItemChatAdminTextBinding
                )
            }
            viewType == emojiViewType -> {
                val binding =
                    DataBindingUtil.inflate<ViewDataBinding>(
                        inflater,
                        R.layout.item_chat_emoji,
                        parent,
                        false
                    )
                viewHolder = ChatEmojiViewHolder(
                    binding as ItemChatEmojiBinding,
                    liveChatItemClickListener
                )
            }
            viewType == doubtViewType -> {
                val binding =
                    DataBindingUtil.inflate<ViewDataBinding>(
                        inflater,
                        R.layout.item_chat_doubt_view,
                        parent,
                        false
                    )
                viewHolder = ChatDoubtViewHolder(
                    binding as ItemChatDoubtViewBinding,
                    liveChatItemClickListener
                )
            }
        }

        return viewHolder
    }
}
