package com.dornerio.tbapp.models.masterclassmodule.mcDetails

/**
 * A masterclass series: its id, its marketing image and its title, features, target exams and
 * target super groups.
 */
data class MasterclassSeries(
    val _id: String = "",
    val marketingDetails: MarketingDetails = MarketingDetails(),
    val properties: Properties = Properties()
) {
    data class MarketingDetails(
        val seriesImage: String? = null,
        // The products pitched on the series, first one promoted after its lessons.
        val pitchCids: List<String>? = null,
        // The image shown with the pitched product.
        val pitchImage: String? = null
    )

    data class Properties(
        val title: String? = null,
        // The features as an HTML list, shown in a WebView.
        val features: String? = null,
        val target: List<Ref>? = null,
        val targetSuperGroup: List<Ref>? = null,
        // Where the series is served from ("goalSubs", "skill", ...).
        val servesFrom: List<String>? = null
    )

    /**
     * A target or super group the series is for.
     */
    data class Ref(
        val _id: String? = null,
        val title: String? = null
    )
}
