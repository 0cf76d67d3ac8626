package com.dornerio.tbapp.models.scholarshipTest.marketing

/** The previous winners of scholarship tests: each one's name, picture and reward. */
data class PrevWinners(val winners: List<Winner>) {
    data class Winner(
        val name: String? = null,
        val image: String? = null,
        val reward: String? = null
    )
}
