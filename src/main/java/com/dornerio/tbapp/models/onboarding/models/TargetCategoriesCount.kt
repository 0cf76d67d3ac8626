package com.dornerio.tbapp.models.onboarding.models

/** How many exam categories there are of each kind (super groups, states, skills). */
data class TargetCategoriesCount(
    val success: Boolean? = null,
    val data: Map<String, Int>? = null
)
