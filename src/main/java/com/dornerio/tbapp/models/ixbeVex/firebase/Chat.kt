package com.dornerio.tbapp.models.ixbeVex.firebase

/**
 * One message of a live class chat, as read from the realtime database (Firebase needs the
 * no-argument constructor). key, messageId, operation, emoUrl, isMine and showAsHidden are set
 * by the app after reading.
 */
data class Chat(
    var _id: String? = null,
    var userId: String = "",
    var role: String? = null,
    var text: String? = null,
    var msgType: String? = null,
    var emoID: String? = null,
    var emoUrl: String? = null,
    var isBlocked: Boolean? = null,
    var isReported: Boolean? = null,
    var isDeleted: Boolean = false,
    var isHidden: Boolean = false,
    var key: String? = null,
    var messageId: String? = null,
    var operation: String? = null,
    var isMine: Boolean = false,
    var showAsHidden: Boolean = false
)
