package com.dornerio.tbapp.models.coursescreenanimation

/** The heading of a newly started course: its name and the congratulation line. */
data class CourseName(
    val title: String,
    val subTitle: String
) {
    val purchaseSuccess: String get() = subTitle
}
