package com.dornerio.tbapp.models.masterclassmodule.lessonPromotion

/**
 * The product a lesson promotes and where it is served from.
 */
data class ProductResponseModel(
    val success: Boolean = false,
    val data: Data? = null
) {
    data class Data(
        val product: Product? = null
    )

    data class Product(
        val _id: String? = null,
        val servesFrom: List<String>? = null
    )
}
