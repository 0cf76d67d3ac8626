package com.dornerio.tbapp.models.bralara.goalpage

import androidx.annotation.Keep

/** The goals a student can pick from. */
@Keep
data class GoalsResponse(val data: Data) {
    @Keep
    data class Data(val goals: List<Goal>)
}
