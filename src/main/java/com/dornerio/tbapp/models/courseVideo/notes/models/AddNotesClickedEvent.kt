package com.dornerio.tbapp.models.courseVideo.notes.models

/** Posted when the "add a note" row is clicked; position is where the new note goes. */
data class AddNotesClickedEvent(val position: Int)
