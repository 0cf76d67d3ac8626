package com.dornerio.tbapp.models.referral.referAndEarnPopup

/** A course to open from a referral, and whether it is a select course. */
data class ReferredCourse(
    val courseId: String,
    val isSelect: Boolean,
)
