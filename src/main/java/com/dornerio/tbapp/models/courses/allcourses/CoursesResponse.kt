package com.dornerio.tbapp.models.courses.allcourses

/**
 * The courses (classes) of a tag or a goal.
 */
data class CoursesResponse(
    val success: Boolean? = null,
    val data: Data = Data()
) {
    data class Data(val classes: List<Class>? = null)
}
