package com.dornerio.tbapp.models.courseVideo.notes.models.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/** The notes of one module kept on the device; offlineUpdated marks changes not yet sent. */
@Entity(tableName = "module_notes")
data class Notes(
    @PrimaryKey val moduleId: String,
    var notes: ArrayList<Note>,
    var updatedOn: String,
    var offlineUpdated: Boolean
)
