package com.dornerio.tbapp.models.course.category

import com.dornerio.tbapp.models.course.allCourses.EnrolledClassData

/** The courses of a category, split into those the student is enrolled in and the rest. */
data class CoursesCategoryResponse(
    val success: Boolean,
    val curTime: String,
    val data: Data
) {
    data class Data(
        var enrolled: ArrayList<EnrolledClassData>?,
        var unenrolled: ArrayList<UnEnrolledClassData>?
    )
}
