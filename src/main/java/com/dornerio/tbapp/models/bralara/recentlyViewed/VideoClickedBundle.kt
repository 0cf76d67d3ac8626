package com.dornerio.tbapp.models.bralara.recentlyViewed

/** A promoted video that was clicked on a goal page. */
data class VideoClickedBundle(
    val goalId: String?,
    val courseId: String,
    val videoId: String,
    val lessonId: String?,
    val parentType: String
)
