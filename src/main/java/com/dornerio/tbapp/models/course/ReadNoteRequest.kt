package com.dornerio.tbapp.models.course

/** Marks a note of a lesson as read. */
data class ReadNoteRequest(
    val notesId: String,
    val parentId: String,
    val parentType: String
)
