package com.dornerio.tbapp.models.ixbeVex.model

/**
 * An instructor of a course or video: name, photo, short bio and the videos shown with them.
 */
data class Instructor(
    val id: String? = null,
    val name: String? = null,
    val photo: String? = null,
    val shortBio: String? = null,
    val videoInfo: List<VideoInfo>? = null
)
