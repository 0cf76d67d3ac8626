package com.dornerio.tbapp.models.purchasedCourse.skillCourses

import androidx.annotation.Keep

/**
 * A banner of a skill course: its image, where a tap leads, and whether it shares (and does so
 * at once) with a call to action.
 */
@Keep
data class SkillCoursesBanner(
    val openShareIntent: Boolean,
    val bannerImageUrl: String,
    val redirectionUrl: String?,
    val runAutomatically: Boolean,
    val showShareButton: Boolean,
    val ctaText: String?
)
