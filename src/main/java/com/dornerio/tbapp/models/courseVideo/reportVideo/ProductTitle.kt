package com.dornerio.tbapp.models.courseVideo.reportVideo

/** A product's title in one language. */
data class ProductTitle(
    val lang: String,
    val value: String?
)
