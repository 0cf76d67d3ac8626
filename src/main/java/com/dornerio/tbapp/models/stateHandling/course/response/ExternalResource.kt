package com.dornerio.tbapp.models.stateHandling.course.response

/** A link to an outside resource with the text it is shown under. */
data class ExternalResource(
    val link: String? = null,
    val linkText: String? = null,
    val background: Int = 0,
)
