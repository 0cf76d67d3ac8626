package com.dornerio.tbapp.models.ixbeVex.offlineReplay.chats

import com.dornerio.tbapp.models.ixbeVex.model.Member

/**
 * One chat message of a class replay. memberInfo, emojiUrl, roomName and emojiId are filled in
 * by the app after loading; reported and blocked when the student reports the message or blocks
 * its sender.
 */
data class ReplayMessage(
    val id: String? = null,
    val userId: String? = null,
    val msg: String? = null,
    val time: Long? = null,
    val msgType: String? = null
) {
    var memberInfo: Member? = null
    var emojiUrl: String? = null
    var roomName: String? = null
    var emojiId: String? = null
    var reported: Boolean = false
    var blocked: Boolean = false

    /** The message text as shown (msg, with a note appended once reported or blocked). */
    val text: String?
        get() = msg

    /** When the message appears in the replay, in the video's time. */
    val appearTime: Long?
        get() = time

    val isBlocked: Boolean
        get() = blocked

    val isReported: Boolean
        get() = reported
}
