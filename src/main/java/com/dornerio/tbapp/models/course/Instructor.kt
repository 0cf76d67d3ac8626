package com.dornerio.tbapp.models.course

import com.dornerio.tbapp.models.velviRa.VideoInfo

/** A teacher of a course, with the intro videos; videoId is the intro module found by the app. */
data class Instructor(
    val id: String?,
    val name: String?,
    val videoInfo: List<VideoInfo>
) {
    var videoId: String? = null
}
