package com.dornerio.tbapp.models.customGroups

/** A course of a custom group of an exam category, shown by its logo. */
data class Classe(val course: Course) {
    data class Course(
        val _id: String,
        val courseLogo: String? = null
    )
}
