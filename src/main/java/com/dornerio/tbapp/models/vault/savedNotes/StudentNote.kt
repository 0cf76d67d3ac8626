package com.dornerio.tbapp.models.vault.savedNotes

/** A note the student saved on an entity (a video or lesson) of a parent module. */
data class StudentNote(
    val entityId: String? = null,
    val parentId: String? = null,
    /** The parent's type ("course" for a course module), by which the note's video is opened. */
    val parentType: String? = null
)
