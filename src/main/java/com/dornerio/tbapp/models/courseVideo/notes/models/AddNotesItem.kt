package com.dornerio.tbapp.models.courseVideo.notes.models

/** The "add a note" row after a module's notes; every such row is the same row. */
class AddNotesItem {
    override fun equals(other: Any?): Boolean = other is AddNotesItem

    override fun hashCode(): Int = AddNotesItem::class.hashCode()
}
