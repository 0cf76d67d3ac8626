package com.dornerio.tbapp.models.onboarding

/** The exams of a popular, group or state list in onboarding. */
data class PopularCourses(
    val success: Boolean? = null,
    val data: Data? = null
) {
    data class Data(val targets: List<Target>? = null)
}
