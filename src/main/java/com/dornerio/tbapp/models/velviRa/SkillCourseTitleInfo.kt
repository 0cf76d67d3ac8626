package com.dornerio.tbapp.models.velviRa

/** The head of a skill course page: the course, its rating, its badge and tags, and its logo. */
data class SkillCourseTitleInfo(
    val id: String,
    val title: String,
    val rating: String?,
    val bestSeller: String,
    val extraTags: List<String>?,
    val courseLogo: String?
)
