package com.dornerio.tbapp.models.exam.prilaVia

/**
 * The pass promotion row of an exam: how many tests and courses the pass opens.
 */
data class PrilaViaPromotion(
    val testCount: String? = null,
    val courseCount: String? = null
)
