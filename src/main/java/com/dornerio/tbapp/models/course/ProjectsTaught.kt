package com.dornerio.tbapp.models.course

/** The projects section of a skill course. */
data class ProjectsTaught(
    val title: String?,
    val details: List<Details>
)
