package com.dornerio.tbapp.models.savedItems

/** A month heading in a saved list. */
data class SavedItemDateTitle(
    val savedDate: String = "",
    val isDate: Boolean = true,
) {
    val date: String
        get() = savedDate
}
