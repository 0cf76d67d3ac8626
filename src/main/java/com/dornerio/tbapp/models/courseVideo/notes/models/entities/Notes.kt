package com.dornerio.tbapp.models.courseVideo.notes.models.entities

/** The notes of one module kept on the device; offlineUpdated marks changes not yet sent. */
data class Notes(
    val moduleId: String,
    var notes: ArrayList<Note>,
    var updatedOn: String,
    var offlineUpdated: Boolean
)
