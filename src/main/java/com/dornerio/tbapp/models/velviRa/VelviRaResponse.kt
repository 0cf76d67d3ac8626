package com.dornerio.tbapp.models.velviRa

import com.dornerio.tbapp.models.course.CourseResponse
import com.dornerio.tbapp.models.course.demo.CourseDemoResponse
import com.dornerio.tbapp.models.events.EventGsonStudent
import com.dornerio.tbapp.models.events.EventGsonTBPasses

/**
 * A course's selling page as the repository builds it: the course and its demo modules, reviews
 * and passes it was built from, the page rows, whether the course has expired, the callback
 * request status and the first label of the course.
 */
data class VelviRaResponse(
    val courseResponse: CourseResponse,
    val courseDemoResponse: CourseDemoResponse?,
    val studentReviewOutput: EventGsonStudent?,
    val tbPasses: EventGsonTBPasses?,
    val itemList: MutableList<Any>,
    val isExpired: Boolean,
    val requestCallbackStatus: RequestCallbackStatusResponse?,
    val label: String?
) {
    /** True when the course's enrollment has closed, as the course's status says. */
    fun isEnrollmentOver(): Boolean = courseResponse.courseStatus == CourseResponse.STATUS_ENROLLMENT_OVER
}
