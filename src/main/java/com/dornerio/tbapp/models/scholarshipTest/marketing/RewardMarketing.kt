package com.dornerio.tbapp.models.scholarshipTest.marketing

/** The banner telling what the scholarship rewards are worth. */
data class RewardMarketing(
    val title: String? = null,
    val image: String? = null
)
