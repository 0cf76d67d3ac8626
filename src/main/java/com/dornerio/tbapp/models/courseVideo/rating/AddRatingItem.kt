package com.dornerio.tbapp.models.courseVideo.rating

/** The rating row under a class: the module rated, its course, the rating and the title. */
data class AddRatingItem(
    val moduleId: String,
    val productId: String,
    val rating: Int,
    val entityTitle: String
) {
    val entityName: String get() = entityTitle
}
