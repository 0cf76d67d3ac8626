/*
 * Chat item callbacks with empty default bodies, so implementers override only the events they
 * handle.
 */
package chat.replay

import chat.data.ChatTextClickData
import com.dornerio.tbapp.models.emoji.Emoji

interface ChatActionListener {
    fun onChatTextClick(data: ChatTextClickData) {}
    fun onEmojiSelected(emoji: Emoji) {}
    fun onImageClick(dbtImg: String){}
}
