package com.dornerio.tbapp.models.velviRa

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A downloadable course document (the curriculum or the selection proof): its URL, name and
 * title. downloadFileName and type are set before the file is saved.
 */
@Parcelize
data class Curriculum(
    val url: String?,
    val name: String?,
    val title: String?,
    var downloadFileName: String? = null,
    var type: Type = Type.CURRICULUM
) : Parcelable {
    enum class Type { CURRICULUM, SELECTION_PROOF }
}
