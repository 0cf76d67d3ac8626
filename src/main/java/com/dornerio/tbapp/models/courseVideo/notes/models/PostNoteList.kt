package com.dornerio.tbapp.models.courseVideo.notes.models

/** One note sent to the server: its type, the text or image url, and whether it is deleted. */
data class PostNoteList(
    val type: String,
    val value: String,
    val isDeleted: Boolean
)
