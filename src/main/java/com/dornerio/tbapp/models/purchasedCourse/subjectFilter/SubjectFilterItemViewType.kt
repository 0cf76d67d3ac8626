package com.dornerio.tbapp.models.purchasedCourse.subjectFilter

/** A subject chip above a course's module list. */
data class SubjectFilterItemViewType(
    val subjectName: String = "",
    val subjectId: String = "",
    var isSelected: Boolean = false,
    val courseId: String = "",
    val count: Count? = null,
)
