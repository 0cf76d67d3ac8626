package com.dornerio.tbapp.models.onboarding

/**
 * A row of popular exams.
 */
data class Data(
    val targets: List<Target>? = null
)
