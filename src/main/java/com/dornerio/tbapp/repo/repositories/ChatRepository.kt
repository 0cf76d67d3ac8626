package com.dornerio.tbapp.repo.repositories

import android.content.Context

import com.dornerio.tbapp.models.ixbeVex.model.Member
import com.dornerio.tbapp.models.ixbeVex.offlineReplay.chats.ReplayMessage
import com.dornerio.tbapp.models.viewType.ModuleItemViewType
import com.dornerio.tbapp.network.BaseRepository
import com.dornerio.tbapp.prefs.MySharedPreferences

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.io.File

import kotlinx.coroutines.withContext

import app.network.api.SydaVioApi

import unnamed.AppHolder

/**
 * The replay chat of a recorded class: finds the room of a group, loads its messages around the
 * video time (with the senders' member details), keeps them so that playback can show them
 * without a call each second, reports messages and saves a room's messages for offline replay.
 */
class ChatRepository : BaseRepository() {

    private val service: SydaVioApi by lazy { retrofit.create(SydaVioApi::class.java) }

    private val membersMap: HashMap<String, Member> = hashMapOf()

    /**
     * Messages loaded for the current room, in time order, and the video time up to which they
     * cover the replay.
     */
    private val cachedMessages = mutableListOf<ReplayMessage>()
    private var cachedUntil = -1L
    private var shownUntil = -1L

    suspend fun getRoomId(roomName: String): String? {
        return service.getChatRoomInfo(roomName).data?.roomId
    }

    /**
     * The current student's own member details, fetched once and kept with the others.
     */
    suspend fun getMemberInfo(): Member? {
        val userId = MySharedPreferences.getUserId() ?: return null
        membersMap[userId]?.let { return it }
        loadMembers(listOf(userId))
        return membersMap[userId]
    }

    fun initChatRoom() {
        cachedMessages.clear()
        cachedUntil = -1L
        shownUntil = -1L
    }

    /**
     * All cached messages sent up to progress (the replay shows the answer in place of its list)
     * when one came due since the last shown time, else none; null when the cache does not reach
     * progress, so that the caller fetches from there.
     */
    fun getCachedMessages(progress: Long): List<ReplayMessage>? {
        if (cachedMessages.isEmpty() || progress > cachedUntil) return null
        val from = shownUntil
        shownUntil = progress
        if (cachedMessages.none { (it.time ?: 0L) in (from + 1)..progress }) return emptyList()
        return cachedMessages.filter { (it.time ?: 0L) <= progress }
    }

    /**
     * Loads the messages at currentTime and those of the 30 seconds after it: with prev (or with
     * nothing loaded yet), also the limit (20) messages before it. The answer is every loaded
     * message sent up to currentTime; null when there is none.
     */
    suspend fun getReplayMessages(
        roomId: String,
        currentTime: Long,
        limit: Int,
        prev: Boolean
    ): List<ReplayMessage>? {
        val preFill = if (prev) limit else if (cachedMessages.isEmpty()) PRE_FILL else 0
        val messages = try {
            service.getReplayMessages(roomId, videoTime = currentTime.toString(), preFill = preFill).data
        } catch (e: Exception) {
            readSavedMessages(roomId)?.let { saved ->
                saved.filter { (it.time ?: 0L) <= currentTime }.takeLast(preFill) +
                    saved.filter { (it.time ?: 0L) in (currentTime + 1)..(currentTime + 30000L) }
            }
        }
        if (messages.isNullOrEmpty()) return null
        fillMembers(messages, roomId)
        if (prev) cachedMessages.clear()
        cachedMessages.addAll(messages.filter { it !in cachedMessages })
        cachedMessages.sortBy { it.time ?: 0L }
        cachedUntil = maxOf(currentTime + 30000L, cachedMessages.last().time ?: currentTime)
        shownUntil = currentTime
        return cachedMessages.filter { (it.time ?: 0L) <= currentTime }.ifEmpty { null }
    }

    /**
     * The messages before the earliest one loaded so far; null when nothing is loaded yet.
     */
    suspend fun getPreviousMessages(roomId: String): List<ReplayMessage>? {
        val earliest = cachedMessages.firstOrNull()?.time ?: return null
        val messages = service.getReplayMessages(
            roomId,
            videoTime = null,
            postFill = null,
            start = null,
            end = earliest.toString()
        ).data?.filter { (it.time ?: 0L) < earliest }
        if (messages.isNullOrEmpty()) return null
        fillMembers(messages, roomId)
        cachedMessages.addAll(0, messages)
        return messages
    }

    suspend fun reportMessage(groupId: String, messageId: String, userId: String, reason: String) {
        service.reportChatMessage(messageId, groupId, userId, reason)
    }

    /**
     * Saves the whole replay chat of a downloaded class in the app's files, for replay offline.
     */
    suspend fun download(moduleItemViewType: ModuleItemViewType, context: Context) {
        val roomName = moduleItemViewType.roomName ?: return
        val roomId = getRoomId(roomName) ?: return
        val messages = service.getReplayMessages(roomId, videoTime = null, start = "0").data ?: return
        withContext(ioDispatcher) {
            savedFile(context, roomId).writeText(Gson().toJson(messages))
        }
    }

    private fun readSavedMessages(roomId: String): List<ReplayMessage>? {
        val file = savedFile(AppHolder.getAppContext(), roomId)
        if (!file.exists()) return null
        return Gson().fromJson(file.readText(), object : TypeToken<List<ReplayMessage>>() {}.type)
    }

    private fun savedFile(context: Context, roomId: String) = File(context.filesDir, FILE_PREFIX + roomId)

    private suspend fun fillMembers(messages: List<ReplayMessage>, roomId: String) {
        val missing = messages.mapNotNull { it.userId }.distinct().filter { it !in membersMap }
        if (missing.isNotEmpty()) {
            try {
                loadMembers(missing)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        messages.forEach {
            it.memberInfo = membersMap[it.userId]
            it.roomName = roomId
        }
    }

    private suspend fun loadMembers(studentIds: List<String>) {
        val response = withContext(ioDispatcher) {
            service.getMembers(studentIds.joinToString(","), "").blockingGet()
        }
        response.data.forEach { membersMap[it.id] = it }
    }

    companion object {
        private const val FILE_PREFIX = "replay_chat_"
        private const val PRE_FILL = 20
    }
}
