package com.dornerio.tbapp.models.supergroup.superGroupCategoryPageDetails

/** A teacher of an exam category's courses: their name, picture and subject. */
data class EducatorsInfo(
    val name: String? = null,
    val image: String? = null,
    val subject: String? = null
)
