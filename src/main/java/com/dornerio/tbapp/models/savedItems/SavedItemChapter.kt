package com.dornerio.tbapp.models.savedItems

import com.google.gson.annotations.SerializedName

/** A chapter the student saved items from, as a filter chip: its id and name, and whether it is picked. */
data class SavedItemChapter(
    @SerializedName("_id") val id: String,
    val name: String? = null
) {
    var selected: Boolean = false
}
