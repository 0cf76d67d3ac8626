package com.dornerio.tbapp.models.courseVideo.notes.models.GetUserModuleNotesResponse

/** A note as the server keeps it: its type and the text or image url. */
data class Note(
    val type: String,
    val value: String
)
