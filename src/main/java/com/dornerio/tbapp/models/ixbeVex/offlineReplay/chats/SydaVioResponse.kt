package com.dornerio.tbapp.models.ixbeVex.offlineReplay.chats

/**
 * The replay chat answer: the messages of a time window.
 */
data class SydaVioResponse(
    val success: Boolean = false,
    val data: List<ReplayMessage>? = null
)
