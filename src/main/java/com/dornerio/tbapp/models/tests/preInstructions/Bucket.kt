package com.dornerio.tbapp.models.tests.preInstructions

/**
 * A bucket of a test's sections: its id and title, its sections, how many of them may be attempted
 * (maxAttemptLimit) and the time each one gets (sectionDuration).
 */
data class Bucket(
    val _id: String? = null,
    val title: String? = null,
    val sections: List<Section?>? = null,
    val maxAttemptLimit: Int? = null,
    val sectionDuration: Int? = null
)
