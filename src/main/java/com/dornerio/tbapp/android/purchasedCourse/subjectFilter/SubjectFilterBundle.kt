package com.dornerio.tbapp.android.purchasedCourse.subjectFilter

/**
 * A subject chip tapped above a bought course's schedule: the course and the subject (its filter
 * id) that the schedule is to be narrowed to.
 */
class SubjectFilterBundle(private val courseId: String?, private val filterId: String) {

    fun getCourseId(): String? = courseId

    fun getFilterId(): String = filterId
}
