package com.dornerio.tbapp.models.notification

import androidx.annotation.Keep

/** How many of the student's notifications are unseen. */
@Keep
data class NotificationCountResponse(
    val success: Boolean? = null,
    val message: String? = null,
    private val data: DataX? = null
) {
    fun getData(): DataX? = data
}
