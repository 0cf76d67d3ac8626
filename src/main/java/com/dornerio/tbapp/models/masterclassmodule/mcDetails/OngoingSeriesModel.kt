package com.dornerio.tbapp.models.masterclassmodule.mcDetails

/**
 * The series the student is following.
 */
data class OngoingSeriesModel(
    val success: Boolean = false,
    val details: Details = Details()
) {
    data class Details(
        val ongoingSeries: List<MasterclassSeries>? = null
    )
}
