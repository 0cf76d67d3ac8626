package com.dornerio.tbapp.models.tests.instructions

/** A subsection a student may choose in an optional section of a test. */
data class Subsection(
    val sssNo: Int? = null,
    val title: String? = null
)
