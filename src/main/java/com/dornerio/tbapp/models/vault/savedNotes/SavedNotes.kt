package com.dornerio.tbapp.models.vault.savedNotes

/** A page of the student's saved notes. */
data class SavedNotes(
    val success: Boolean = false,
    val data: Data? = null
) {
    data class Data(
        val studentNotes: List<StudentNote>? = null
    )
}
