package com.dornerio.tbapp.models.bundles

import android.os.Parcelable
import com.dornerio.tbapp.models.testSeriesSections.models.TestSeries
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/** The section of a course whose resources a section screen lists. */
@Parcelize
data class SectionBundle(
    var productId: String = "",
    var productName: String = "",
    var sectionId: String = "",
    var goalId: String? = null,
    var isSelfPacedCourse: Boolean = false,
    var premiumCourse: Boolean = false
) : Parcelable {
    /** The test series as its page loaded it (details, pricing, the student's stats), for its tests' rows. */
    @IgnoredOnParcel
    var testSeries: TestSeries? = null
}
