/*
 * Nests the feed as data, then notifications, then Result groups; each level defaults to null, so
 * readers check every step.
 */
package com.dornerio.tbapp.models.notification

import androidx.annotation.Keep

/** A page of the student's notification feed. */
@Keep
data class NotificationResponse(
    val success: Boolean? = null,
    val data: Data? = null
) {
    @Keep
    data class Data(
        val notifications: Notifications? = null
    )

    @Keep
    data class Notifications(
        val results: List<Result>? = null
    )
}
