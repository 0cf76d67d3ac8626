package com.dornerio.tbapp.models.tests.preInstructions

/**
 * The section buckets of a test from which the student picks the sections to attempt.
 */
data class Buckets(
    val buckets: List<Bucket?>? = null
)
