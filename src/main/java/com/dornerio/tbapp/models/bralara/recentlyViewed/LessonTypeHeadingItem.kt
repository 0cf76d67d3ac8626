package com.dornerio.tbapp.models.bralara.recentlyViewed

/** A two-colour heading; firstToShow 1 puts the plain part first, otherwise the coloured part. */
data class LessonTypeHeadingItem(
    val coloredHeading: String,
    val nonColoredHeading: String,
    val firstToShow: Int
)
