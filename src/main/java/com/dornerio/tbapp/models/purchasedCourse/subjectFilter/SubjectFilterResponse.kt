/*
 * Wraps a course's subject filters; data and its subject list may each be null.
 */
package com.dornerio.tbapp.models.purchasedCourse.subjectFilter

data class SubjectFilterResponse(
    val success: Boolean = false,
    val data: Data? = null,
) {
    data class Data(val subjects: MutableList<SubjectFilter>? = null)
}
