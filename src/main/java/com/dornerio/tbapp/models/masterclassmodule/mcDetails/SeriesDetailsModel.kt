package com.dornerio.tbapp.models.masterclassmodule.mcDetails

/**
 * The details of one masterclass series.
 */
data class SeriesDetailsModel(
    val success: Boolean = false,
    val details: Details = Details()
) {
    data class Details(
        val masterclassSeries: MasterclassSeries = MasterclassSeries()
    )
}
