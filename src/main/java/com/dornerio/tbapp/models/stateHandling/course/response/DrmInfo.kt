package com.dornerio.tbapp.models.stateHandling.course.response

/** The licence server and content id of a protected video. */
data class DrmInfo(
    val licenseUrl: String? = null,
    val contentId: String? = null,
)
