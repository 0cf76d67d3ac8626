package com.dornerio.tbapp.models.courses

/** A course with downloaded videos and how many of them there are. */
data class DownloadedCourses(
    val courseId: String,
    val courseName: String,
    var count: Int
) {
    fun clone(): DownloadedCourses = copy()
}
