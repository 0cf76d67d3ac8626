package com.dornerio.tbapp.models.exam

/**
 * A category of quizzes in the quiz list.
 */
data class Category(
    val _id: String? = null,
    val name: String? = null
)
