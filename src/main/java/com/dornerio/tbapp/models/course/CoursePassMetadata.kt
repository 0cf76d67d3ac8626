package com.dornerio.tbapp.models.course

import com.dornerio.tbapp.models.passes.TBPass

/**
 * The course passes a course can be bought with, worked out by the app: how many there are, the
 * single pass's title and prices, the cheapest price per month and the offer running.
 */
data class CoursePassMetadata(
    var passCount: Int = 0,
    var passTitle: String = "",
    var courseIdOFSinglePass: String = "",
    var newFullPriceOfSinglePass: Int = 0,
    var oldFullPriceOfSinglePass: Int = 0,
    var newMinPricePerMonth: Int = 0,
    var oldMinPricePerMonth: Int = 0,
    var isCouponApplied: Boolean = false,
    var couponCode: String = "",
    var validity: Long = 0,
    var expiry: String? = null,
    var coursePassOffersMetadata: CoursePassOffersMetadata? = null,
    var coursePassList: ArrayList<TBPass> = ArrayList()
) {
    companion object {
        /** A copy of the metadata, so the pass layout keeps its own. */
        fun newInstance(metadata: CoursePassMetadata): CoursePassMetadata =
            metadata.copy(coursePassList = ArrayList(metadata.coursePassList))
    }
}
