package com.dornerio.tbapp.models.bralara.goalpage

import androidx.annotation.Keep

/** A goal as the goal page gets it. */
@Keep
data class GoalResponseData(val goal: Goal)
