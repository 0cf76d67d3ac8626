package com.dornerio.tbapp.models.stateHandling.course.response

/** A course an entity belongs to. */
data class CoursesItem(
    val id: String = "",
    val name: String? = null,
)
