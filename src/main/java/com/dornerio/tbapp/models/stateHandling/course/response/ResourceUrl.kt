package com.dornerio.tbapp.models.stateHandling.course.response

/** A downloadable file of an entity in one language. */
data class ResourceUrl(
    val language: String? = null,
    val name: String? = null,
    val url: String? = null,
    val background: Int = 0,
)
