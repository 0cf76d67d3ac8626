package com.dornerio.tbapp.models.ixbeVex.firebase

/**
 * The state of a live class chat group, as read from the realtime database: whether chat is
 * open (status 1), the class status and live flag, and the member counts.
 */
data class GroupInfo(
    var status: Int? = null,
    var classStatus: String? = null,
    var isLive: Boolean? = null,
    var userCount: Int? = null,
    var adminCount: Int? = null,
    var startChat: Boolean = false
)
