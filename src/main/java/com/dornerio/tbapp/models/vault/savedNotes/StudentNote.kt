package com.dornerio.tbapp.models.vault.savedNotes

/** A note the student saved on an entity (a video or lesson) of a parent module. */
data class StudentNote(
    val entityId: String? = null,
    val parentId: String? = null,
    /** The parent's type ("course" for a course module), by which the note's video is opened. */
    val parentType: String? = null,
    /** The parent's (class's) name, the entity's (video's) name, and the lesson the video is in. */
    val className: String? = null,
    val entityName: String? = null,
    val lessonId: String? = null
)
