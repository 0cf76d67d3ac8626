package com.dornerio.tbapp.models.suggestedTargets

/**
 * The exams suggested to the student, given the exam groups asked for.
 */
data class SuggestedTargetsResponse(
    val success: Boolean? = null,
    val targetsData: TargetsData = TargetsData()
)
