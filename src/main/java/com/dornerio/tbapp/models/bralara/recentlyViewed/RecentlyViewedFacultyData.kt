package com.dornerio.tbapp.models.bralara.recentlyViewed

/** A recently viewed educator of a goal with their latest lessons. */
data class RecentlyViewedFacultyData(
    val goalId: String,
    val facultyId: String?,
    val facultyName: String?,
    val designation: String?,
    val facultyImageUrl: String?,
    val selections: String?,
    val lessonsList: List<Any>
)
