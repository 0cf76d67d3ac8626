package com.dornerio.tbapp.models.pageScreen

/** The happy-students card of the passes page: its title and the students' pictures. */
data class HappyStudents(
    val title: String? = null,
    val studentImages: List<String>? = null
)
