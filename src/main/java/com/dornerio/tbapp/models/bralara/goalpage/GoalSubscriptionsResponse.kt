package com.dornerio.tbapp.models.bralara.goalpage

import androidx.annotation.Keep

/** The subscription plans of a goal, with the goal's meta titles. */
@Keep
data class GoalSubscriptionsResponse(
    val success: Boolean,
    val data: Data
) {
    @Keep
    data class Data(
        val subscriptions: List<AlnoLia>,
        val goalMetaProperties: GoalMetaProperties
    )

    val message: String? = null
}
