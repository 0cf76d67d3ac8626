package com.dornerio.tbapp.models.courses

/** The address format of each course's page, as a JSON object of course id to format. */
data class ClassUrlsResponse(
    val success: Boolean,
    val data: String
)
