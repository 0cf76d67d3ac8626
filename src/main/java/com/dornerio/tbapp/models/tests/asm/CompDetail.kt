package com.dornerio.tbapp.models.tests.asm

/** A comprehension of a section: the (1-based) numbers of the first and last questions it covers. */
data class CompDetail(
    val compQuesFrom: Double? = null,
    val compQuesTo: Double? = null
)
