package com.dornerio.tbapp.models.masterclassmodule.promotion

/**
 * The products a masterclass promotes.
 */
data class MasterclassPromotionDetails(
    val success: Boolean = false,
    val data: Data? = null
) {
    data class Data(
        val products: List<Product>? = null,
        val type: String? = null,
        /** The promotion the realtime listener announced, attached once the details are fetched. */
        var promotion: MasterclassPromotion? = null,
        /** How the promotion sheet asks: "RequestCallback" or "BuyNow". */
        val popupType: String? = null
    )

    data class Product(
        val id: String? = null,
        val type: String? = null,
        val title: String? = null,
        val reminderFlag: Boolean = false,
        val image: String? = null,
        val label: String? = null
    )
}
