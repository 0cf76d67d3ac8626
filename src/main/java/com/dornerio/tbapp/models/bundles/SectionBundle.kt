package com.dornerio.tbapp.models.bundles

import android.os.Parcelable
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
) : Parcelable
