/*
 * Wraps a single Chat in a ViewModel for one chat item.
 */
package liveclass.chat

import androidx.lifecycle.ViewModel

import com.dornerio.tbapp.models.ixbeVex.firebase.Chat

internal class ChatItemViewModel(val chat: Chat) : ViewModel()
