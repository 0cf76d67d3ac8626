package com.dornerio.tbapp.models.stateHandling.course.response

/** An exam target an entity is tagged with. */
data class Target(
    val id: String? = null,
    val title: String? = null,
)
