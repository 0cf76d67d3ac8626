package com.dornerio.tbapp.models.savedItems

import com.dornerio.tbapp.models.norraRio.api.savedItems.SavedEntityData

/** What the subtitle of a saved item is made from: its kind, the item, its lesson and progress. */
data class SavedItemSubTitle(
    val videoCount: String,
    val saved: SavedEntityData.SavedEntity,
    val parentDetails: SavedEntityData.ParentDetails?,
    val progress: Int?
)
