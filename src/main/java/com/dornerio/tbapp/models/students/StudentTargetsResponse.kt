package com.dornerio.tbapp.models.students

/** The exam targets a student follows. */
data class StudentTargetsResponse(
    val success: Boolean = false,
    val studentTargetsData: StudentTargetsData = StudentTargetsData(),
) {
    data class StudentTargetsData(val targets: List<StudentTarget> = emptyList())

    /** The targets as the rows of a list. */
    val items: List<Any> get() = studentTargetsData.targets
}
