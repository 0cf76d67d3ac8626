package com.dornerio.tbapp.models.students.blockedStudents

/** The students the user blocked. */
data class BlockedUsersResponse(
    val success: Boolean = false,
    val data: Data? = null,
) {
    data class Data(val studentList: List<Student>? = null)
}
