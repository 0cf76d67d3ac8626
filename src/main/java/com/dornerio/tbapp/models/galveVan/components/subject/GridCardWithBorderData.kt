package com.dornerio.tbapp.models.galveVan.components.subject

/**
 * A subject tile of the subject grid: its logo, title and colour, and how many tiles a row
 * holds. A tile with isAddMoreObject fills the rest of the last row. parentType and examName
 * are set by the screen.
 */
data class GridCardWithBorderData(
    val id: String? = null,
    val imageUrl: String = "",
    val title: String = "",
    val color: String = "",
    val spanCount: Int = 0,
    val isAddMoreObject: Boolean = false
) {
    var parentType: String? = null
    var examName: String? = null
}
