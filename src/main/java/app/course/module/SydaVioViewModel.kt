/*
 * Drives a replay chat alongside video playback: it resolves a room and member through
 * ChatRepository, then fetches replay messages for a playback time and publishes them through
 * LiveData. loadChatRoomInfo must run first, since the message loaders do nothing while roomId is
 * null. During playback onVideoProgress serves messages from the repository cache and falls back
 * to a network load, with cacheUntil holding off repeated loads after an empty answer;
 * seekToPosition clears that window. updateMessageFlags rewrites a given list for blocked or
 * reported messages and publishes it separately in filteredMessages.
 */
package app.course.module

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dornerio.tbapp.models.ixbeVex.offlineReplay.chats.ReplayMessage
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.ChatRepository

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class SydaVioViewModel(chatsRepo: ChatRepository) : ViewModel() {

    private val chatRepository = chatsRepo
    private var roomId: String? = null
    private var currentTime: Long? = null
    /**
     * Playback time up to which onVideoProgress won't refetch after a load returned null; 0 means
     * no window is active.
     */
    private var cacheUntil = 0L
    /**
     * Last result of loadReplayMessages, which is null when that load found nothing.
     */
    var messages: List<ReplayMessage>? = null

    val replayMessages = MutableLiveData<List<ReplayMessage>>()
    val previousMessages = MutableLiveData<List<ReplayMessage>>()
    val filteredMessages = MutableLiveData<List<ReplayMessage?>>()
    private val errorResult = MutableLiveData<RequestResult<Any?>>()

    /**
     * Used by loadReplayMessages, so failures there are only printed and never reach errorResult.
     */
    private val loggingExceptionHandler =
        CoroutineExceptionHandler { _, exception -> println("Caught $exception") }

    private fun postError(e: Throwable) {
        errorResult.value = RequestResult.Error(e)
    }

    /**
     * Constructed with CoroutineExceptionHandler's key so it takes the handler slot of the
     * coroutine context; uncaught failures are printed and then posted through postError.
     */
    class ErrorReportingExceptionHandler(
        key: CoroutineExceptionHandler.Key,
        private val viewModel: SydaVioViewModel
    ) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            println("Caught $exception")
            viewModel.postError(exception)
        }
    }

    private val errorExceptionHandler =
        ErrorReportingExceptionHandler(CoroutineExceptionHandler, this)

    private fun copyMessage(
        message: ReplayMessage?,
        updatedMessage: String
    ): ReplayMessage? {
        // Returns null for a null message. The four fields are set from the original after copy(),
        // which carries only primary-constructor properties.
        return message?.copy(msg = updatedMessage)
            ?.also {
                it.memberInfo = message?.memberInfo
                it.emojiUrl = message?.emojiUrl
                it.roomName = message?.roomName
                it.emojiId = message?.emojiId
            }
    }

    fun loadChatRoomInfo(roomName: String, time: Long?) {
        currentTime = time
        // Stores and loads only when both the room id and the member info are non-null. The
        // rethrown exception reaches errorExceptionHandler and is posted as an error.
        viewModelScope.launch(errorExceptionHandler) {
            try {
                val roomInfo = chatRepository.getRoomId(roomName)
                val memberInfo = chatRepository.getMemberInfo()
                memberInfo?.let { roomInfo?.let {
                    roomId = roomInfo
                    chatRepository.initChatRoom()
                    // A null time skips the initial load.
                    currentTime?.let { loadReplayMessages(currentTime = it) }
                } }

            } catch (e: Exception) {
                throw e
            }
        }
    }

    fun onVideoProgress(progress: Long) {
        Log.d("VideoProgress", progress.toString())
        val messages = chatRepository.getCachedMessages(progress)
        // A non-empty cached list is posted directly, while an empty but non-null list does
        // nothing. A null result triggers a load only past cacheUntil. For example, a null load at
        // 120000 sets cacheUntil to 150000, so progress 140000 skips fetching and 150001 fetches.
        if (!messages.isNullOrEmpty()) {
            replayMessages.value = messages!!
        } else if (messages == null && progress > cacheUntil) {
            loadReplayMessages(currentTime = progress, limit = 0, prev = false)
        }
    }

    /**
     * After a seek the messages are loaded again around the new position, with the ones before it.
     */
    fun seekToPosition(position: Long) {
        // Clearing the window lets the next null cache result fetch at once, even before the old
        // cacheUntil.
        cacheUntil = 0L
        loadReplayMessages(currentTime = position)
    }

    fun loadPreviousMessages() {
        viewModelScope.launch {
            try {
                // Does nothing until loadChatRoomInfo has set roomId; failures are posted directly
                // through postError.
                roomId?.let {
                    val prevMsgs = chatRepository.getPreviousMessages(it)
                    prevMsgs?.let {
                        previousMessages.value = prevMsgs!!
                    }
                }
            } catch (e: Exception) {
                postError(e)
            }
        }
    }

    fun loadReplayMessages(currentTime: Long, limit: Int = 20, prev: Boolean = true) {
        this.currentTime = currentTime
        viewModelScope.launch(loggingExceptionHandler) {
            try {
                roomId?.let {
                    messages = chatRepository.getReplayMessages(it, currentTime, limit, prev)
                    // Nothing returned for this time: skip refetching until 30 seconds later
                    if (messages == null) cacheUntil = currentTime + 30000L
                    // At time 0 the result is kept in messages but not posted.
                    if (currentTime != 0L) messages?.let { replayMessages.value = it }
                }
            } catch (e: Exception) {
                throw e
            }
        }
    }

    fun updateMessageFlags(
        userId: String,
        chatId: String,
        messages: List<ReplayMessage?>?,
        updatedMessage: String,
        reported: Boolean,
        blocked: Boolean
    ) {

        // Blocking takes precedence: with blocked set, every message from userId is replaced and
        // reported is ignored; otherwise, with reported set, only the message whose id equals
        // chatId is replaced. For example, [A by u1, B by u2, C by u1] blocked for u1 replaces
        // indices 0 and 2. With both flags false an unchanged copy is posted, and a null input
        // posts null.
        val updatedList = messages?.toMutableList()
        updatedList?.let {
            it.forEachIndexed { index, message ->
                if (blocked) {
                    if (message?.userId == userId) {
                        val updatedMsg = copyMessage(message, updatedMessage)
                            ?.also {
                                it.blocked = blocked
                            }
                        // Writes into updatedList, the outer let receiver, so the caller's list is
                        // left untouched.
                        it[index] = updatedMsg
                    }
                } else {
                    if (reported) {
                        if (message?.id == chatId) {
                            val updatedMsg = copyMessage(message, updatedMessage)
                                ?.also {
                                    it.reported = reported
                                }
                            it[index] = updatedMsg
                        }
                    }
                }
            }
        }
        filteredMessages.value = updatedList
    }

}
