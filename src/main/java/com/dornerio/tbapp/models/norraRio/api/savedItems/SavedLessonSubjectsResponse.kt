package com.dornerio.tbapp.models.norraRio.api.savedItems

import com.dornerio.tbapp.models.norraRio.Subject

/** The subjects a student saved lessons under, with how many in each. */
data class SavedLessonSubjectsResponse(
    val success: Boolean = false,
    val data: Data? = null,
) {
    data class Data(val subjects: List<Subject>? = null)
}
