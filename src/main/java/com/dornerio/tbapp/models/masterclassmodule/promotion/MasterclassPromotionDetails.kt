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
        val type: String? = null
    )

    data class Product(
        val id: String? = null,
        val type: String? = null,
        val title: String? = null
    )
}
