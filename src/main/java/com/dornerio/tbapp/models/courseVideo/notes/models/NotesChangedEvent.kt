package com.dornerio.tbapp.models.courseVideo.notes.models

import com.dornerio.tbapp.models.courseVideo.notes.models.entities.Note

/** Posted when a note was edited or, with isNoteDelete, deleted. */
data class NotesChangedEvent(
    val note: Note,
    val isNoteDelete: Boolean
)
