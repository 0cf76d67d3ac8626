package com.dornerio.tbapp.models.notification

import androidx.annotation.Keep

/** A group of notifications in the feed, with whether the student has seen and read it. */
@Keep
data class Result(
    val id: String? = null,
    val isSeen: Boolean? = null,
    val isRead: Boolean? = null,
    var activities: List<Activity_>? = null
)
