package com.dornerio.tbapp.models.purchasedCourse.unenrolledCourses

import androidx.annotation.Keep
import com.dornerio.tbapp.models.course.allCourses.EnrolledClassData

/** The student's classes: those enrolled in and those not, with the server's time. */
@Keep
data class AllClassesData(
    val success: Boolean = false,
    val curTime: String? = null,
    val data: Data? = null
) {
    @Keep
    data class Data(
        val enrolledClasses: ArrayList<EnrolledClassData>? = null,
        val unenrolledClasses: List<UnenrolledClasses>? = null
    )
}
