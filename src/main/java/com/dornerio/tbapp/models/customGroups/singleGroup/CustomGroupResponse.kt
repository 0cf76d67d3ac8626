package com.dornerio.tbapp.models.customGroups.singleGroup

import com.dornerio.tbapp.models.coursesCategory.Course

/** One custom group of courses: its title and the courses in it. */
data class CustomGroupResponse(
    val success: Boolean = false,
    val data: Data? = null
) {
    data class Data(
        val title: String? = null,
        val courses: List<Course>? = null
    )
}
