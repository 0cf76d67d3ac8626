package com.dornerio.tbapp.models.purchasedCourse.subjectFilter

/** A subject of a course that its lists can be filtered by. */
data class SubjectFilter(
    val classId: String = "",
    val id: String = "",
    val name: String = "",
    var isSelected: Boolean = false,
    val count: Count? = null,
    var marginTop: Int = 0,
    var courseId: String? = null,
    var position: Int = 0,
)
