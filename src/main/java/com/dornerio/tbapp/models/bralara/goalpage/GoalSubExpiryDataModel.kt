package com.dornerio.tbapp.models.bralara.goalpage

/**
 * Where a goal subscription stands: expired (0) or about to expire (1, 2), the days left and the
 * time left in milliseconds, for the subscribed goal.
 */
data class GoalSubExpiryDataModel(
    val goalSubData: GoalSubData?,
    val expiryStatus: Int,
    val days: Long?,
    val timeDifference: Long?
)
