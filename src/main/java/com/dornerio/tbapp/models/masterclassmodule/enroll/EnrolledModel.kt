package com.dornerio.tbapp.models.masterclassmodule.enroll

/**
 * The answer of enrolling in a masterclass series.
 */
data class EnrolledModel(
    val success: Boolean = false,
    val message: String? = null
)
