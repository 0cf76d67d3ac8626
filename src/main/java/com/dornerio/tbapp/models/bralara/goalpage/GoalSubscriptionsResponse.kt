package com.dornerio.tbapp.models.bralara.goalpage

import androidx.annotation.Keep

/** The subscription plans of a goal. */
@Keep
data class GoalSubscriptionsResponse(val data: Data) {
    @Keep
    data class Data(val subscriptions: List<AlnoLia>)
}
