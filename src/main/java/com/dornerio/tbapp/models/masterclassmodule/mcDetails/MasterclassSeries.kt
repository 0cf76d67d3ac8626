package com.dornerio.tbapp.models.masterclassmodule.mcDetails

/**
 * A masterclass series: its id, its marketing image and its title, features and target.
 */
data class MasterclassSeries(
    val _id: String? = null,
    val marketingDetails: MarketingDetails? = null,
    val properties: Properties? = null
) {
    data class MarketingDetails(
        val seriesImage: String? = null
    )

    data class Properties(
        val title: String? = null,
        val features: List<String>? = null,
        val target: List<String>? = null
    )
}
