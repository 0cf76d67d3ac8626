package com.dornerio.tbapp.models.course

/**
 * A pass that opens courses, as the pass list and a payment response carry it, with its length,
 * payment method and where the user saw it (module, click text) for the purchase events.
 */
data class CoursePass(
    val passId: String,
    val title: String,
    val couponCode: String?,
    val expiryDate: String?,
    val validity: Long,
    val stopEvents: Boolean,
    val coursePassOffersMetadata: CoursePassOffersMetadata?
) {
    var durationInDays: Int = 0
    var paymentMethod: String? = null
    var module: String? = null
    var clickText: String? = null

    /** The full price of one pass after the latest change, as the pass list shows it. */
    var newFullPrice: Int = 0
}
