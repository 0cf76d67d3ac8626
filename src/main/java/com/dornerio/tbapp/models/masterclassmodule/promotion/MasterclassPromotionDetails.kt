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
        var promotion: MasterclassPromotion? = null
    )

    data class Product(
        val id: String? = null,
        val type: String? = null,
        val title: String? = null
    )
}
