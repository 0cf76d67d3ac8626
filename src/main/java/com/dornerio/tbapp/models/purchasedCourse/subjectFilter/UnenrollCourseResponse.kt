/*
 * Result of an unenroll call: success defaults to false, message may be null.
 */
package com.dornerio.tbapp.models.purchasedCourse.subjectFilter

data class UnenrollCourseResponse(
    val success: Boolean = false,
    val message: String? = null,
)
