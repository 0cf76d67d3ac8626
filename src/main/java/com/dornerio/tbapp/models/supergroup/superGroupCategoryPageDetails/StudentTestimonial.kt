package com.dornerio.tbapp.models.supergroup.superGroupCategoryPageDetails

/** What a successful student says of the courses: their name, picture, exam, year, rank and words. */
data class StudentTestimonial(
    val name: String? = null,
    val image: String? = null,
    val exam: String = "",
    val examYear: String = "",
    val rank: String = "",
    val testimonial: String? = null
)
