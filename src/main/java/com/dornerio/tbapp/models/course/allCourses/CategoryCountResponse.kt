package com.dornerio.tbapp.models.course.allCourses

/** How many courses each course category has. */
data class CategoryCountResponse(
    val success: Boolean,
    val data: List<CategoryCount>?
) {
    data class CategoryCount(
        val categoryId: String?,
        val categoryName: String?,
        val count: Int?
    )
}
