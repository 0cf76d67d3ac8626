package com.dornerio.tbapp.models.courseVideo.notes.models

/** The notes of a module sent to the server, with the entity they were taken on. */
data class PostUserModuleNotesBody(
    val moduleId: String,
    val userId: String?,
    val notes: ArrayList<PostNoteList>,
    val entityId: String,
    val entityType: String,
    val source: String
)
