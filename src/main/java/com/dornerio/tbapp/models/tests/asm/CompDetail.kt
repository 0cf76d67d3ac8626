package com.dornerio.tbapp.models.tests.asm

/** A comprehension of a section: the (1-based) numbers of the first and last questions it covers. */
data class CompDetail(
    val compQuesFrom: Double? = null,
    val compQuesTo: Double? = null,
    /** The share of the screen width, in percent, that the passage panel takes. */
    val comprehensionSizeApp: Int? = null
)
