package com.dornerio.tbapp.models.exam.videoCategoryResponse

/**
 * A category of an exam's videos.
 */
data class Category(
    val _id: String? = null,
    val name: String? = null
) {
    /** How many videos the category holds. */
    val count: Int = 0
}
