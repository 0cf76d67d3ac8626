package com.dornerio.tbapp.models.velviRa

/**
 * How many students the course's makers got selected, with their images; selectionCurriculum is
 * the selection list to download.
 */
data class SelectionProof(
    val title: String?,
    val count: Int,
    val images: List<String>?,
    val subtitle: String?
) {
    var selectionCurriculum: Curriculum? = null
}
