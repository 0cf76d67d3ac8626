package com.dornerio.tbapp.models.savedItems

/** A saved item to remove: its id, the subjects it was saved under and its entity type. */
data class DeleteItemData(
    val id: String,
    val subjectIdsList: List<String>?,
    val entityType: String,
)
