package com.dornerio.tbapp.models.bralara.recentlyViewed

/** A recently viewed course of a goal with its latest lessons. */
data class RecentlyViewedCourseData(
    val goalId: String,
    val courseId: String?,
    val courseName: String?,
    val courseImageUrl: String?,
    val instructorName: String?,
    val paidModulesCount: Int,
    val freeModulesCount: Int,
    val lessonsList: List<Any>
)
