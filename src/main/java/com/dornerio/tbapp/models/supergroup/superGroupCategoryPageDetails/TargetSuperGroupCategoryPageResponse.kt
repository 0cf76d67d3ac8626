package com.dornerio.tbapp.models.supergroup.superGroupCategoryPageDetails

/** The page of an exam category: its teachers and its students' testimonials. */
data class TargetSuperGroupCategoryPageResponse(
    val success: Boolean = false,
    val data: Data? = null
) {
    data class Data(
        val educatorsInfo: List<EducatorsInfo>? = null,
        val studentTestimonials: List<StudentTestimonial>? = null
    )
}
