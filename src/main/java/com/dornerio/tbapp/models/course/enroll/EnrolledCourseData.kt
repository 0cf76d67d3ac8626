package com.dornerio.tbapp.models.course.enroll

import com.dornerio.tbapp.models.course.allCourses.EnrolledClassData

/** A course the student is enrolled in, with the server time its live status is read against. */
data class EnrolledCourseData(
    val curTime: String,
    val enrolledData: EnrolledClassData
)
