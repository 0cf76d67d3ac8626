package com.dornerio.tbapp.models.tests.preInstructions

/**
 * A section of a bucket, and whether the student chose it.
 */
data class Section(
    val id: String? = null,
    val title: String? = null,
    val isChosen: Boolean? = null
)
