package com.dornerio.tbapp.models.stateHandling.course.response

/** An educator of a class; a video page sets courseFullBio to the video's description. */
data class Instructor(
    val id: String? = null,
    val name: String? = null,
    val photo: String? = null,
    val shortBio: String? = null,
    var courseFullBio: String? = null,
)
