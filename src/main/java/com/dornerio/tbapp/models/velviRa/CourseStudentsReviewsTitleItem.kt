package com.dornerio.tbapp.models.velviRa

import androidx.annotation.StringRes

/** The heading above a course's reviews: how many rated it, the average, and reviewer images. */
data class CourseStudentsReviewsTitleItem(
    @StringRes val title: Int,
    val ratingText: String?,
    val averageRatingText: String?,
    val images: List<String>?
)
