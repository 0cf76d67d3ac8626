package com.dornerio.tbapp.models.suggestedTargets

import com.dornerio.tbapp.models.common.Target

/**
 * A row of exams suggested to the student.
 */
data class TargetsData(
    val targets: List<Target>? = null
)
