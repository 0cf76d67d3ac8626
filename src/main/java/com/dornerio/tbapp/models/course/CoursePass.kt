package com.dornerio.tbapp.models.course

/** A pass that opens courses, as the pass list and a payment response carry it. */
data class CoursePass(
    val passId: String,
    val title: String,
    val couponCode: String?,
    val expiryDate: String?,
    val validity: Long,
    val stopEvents: Boolean,
    val coursePassOffersMetadata: CoursePassOffersMetadata?
)
