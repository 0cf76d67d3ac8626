package com.dornerio.tbapp.models.notification

import androidx.annotation.Keep

/** The answer to deleting a notification; deletePosition is the row the screen removes. */
@Keep
data class NotificationDeleteResponse(
    val success: Boolean? = null,
    val message: String? = null
) {
    var deletePosition: Int = -1
}
