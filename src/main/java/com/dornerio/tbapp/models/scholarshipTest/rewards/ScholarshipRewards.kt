package com.dornerio.tbapp.models.scholarshipTest.rewards

/** The rewards a scholarship test gives, by rank: the rank range and what it wins. */
data class ScholarshipRewards(
    val success: Boolean = false,
    val data: List<Reward>? = null
) {
    data class Reward(
        val rankFrom: Int? = null,
        val rankTo: Int? = null,
        val reward: String? = null
    )
}
