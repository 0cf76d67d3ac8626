package com.dornerio.tbapp.analytics.analytics_events.attributes

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A video the user started: which video, how long it is, where it was started from, and the
 * course and category it belongs to. Parcelable so the video screen can be handed it.
 */
@Parcelize
data class VideoStartAttributes(
    var videoTitle: String?,
    var videoID: String?,
    var videoType: String?,
    var videoDuration: Long?,
    var source: String?,
    var courseID: String?,
    var categoryID: String?,
    var couseName: String?,
    var adapterPosition: Int = -1
) : Parcelable
