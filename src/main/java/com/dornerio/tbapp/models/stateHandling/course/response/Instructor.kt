package com.dornerio.tbapp.models.stateHandling.course.response

/** An educator of a class. */
data class Instructor(
    val id: String? = null,
    val name: String? = null,
    val photo: String? = null,
    val shortBio: String? = null,
)
