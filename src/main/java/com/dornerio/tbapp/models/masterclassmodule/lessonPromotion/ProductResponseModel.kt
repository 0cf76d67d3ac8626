package com.dornerio.tbapp.models.masterclassmodule.lessonPromotion

/**
 * The product a lesson promotes and where it is served from.
 */
data class ProductResponseModel(
    val success: Boolean = false,
    val data: Data? = null
) {
    data class Data(
        val product: com.dornerio.tbapp.models.course.Product? = null
    )
}
