package com.dornerio.tbapp.android.liveCourses.liveCoursesModules.videoModule.chats.models.server.offlineReplay.chatRoomInfo

/**
 * The chat room info answer: the id of the replay chat room that belongs to a group (room name).
 */
data class ChatRoomInfoResponse(
    val success: Boolean = false,
    val data: ChatRoomInfo? = null
) {
    data class ChatRoomInfo(
        val roomId: String? = null,
        val name: String? = null
    )
}
