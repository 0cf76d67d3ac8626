package com.dornerio.tbapp.models.pageScreen

/** The online-courses card of the passes page: how many there are and its text. */
data class OnlineCoursesX(
    val count: String? = null,
    val text: String? = null
)
