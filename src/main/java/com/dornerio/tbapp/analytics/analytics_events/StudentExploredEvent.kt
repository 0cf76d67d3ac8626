package com.dornerio.tbapp.analytics.analytics_events

import analytics.payment.CourseEnrollmentAttributes

/** The same fields as LessonClickedEvent, sent as "student_explored". */
class StudentExploredEvent(attributes: CourseEnrollmentAttributes) : LessonClickedEvent(attributes) {

    override fun getEventName(): String = "student_explored"
}
