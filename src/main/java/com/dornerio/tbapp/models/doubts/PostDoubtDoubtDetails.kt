package com.dornerio.tbapp.models.doubts

/** The title and description a posted doubt starts with. */
data class PostDoubtDoubtDetails(
    val title: String,
    val description: String
)
