package com.dornerio.tbapp.models.course.category

/** Which courses of a category to list, and what to add to each. */
data class CourseCategoryRequest(
    val categoryId: String,
    val categoryName: String,
    val classType: String,
    val segregateUnpurchased: Boolean,
    val addClassProgress: Boolean,
    val addLiveVideo: Boolean
)
