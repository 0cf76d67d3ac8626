package com.dornerio.tbapp.models.savedItems

/** A subject tile of the saved lists, with its count and what it counts. */
data class SubjectGridItem(
    val id: String? = null,
    val title: String = "",
    val subtitle: String = "",
    val subSubtitle: String = "",
    val count: Int? = null,
) {
    val subTitle: String
        get() = subtitle
}
