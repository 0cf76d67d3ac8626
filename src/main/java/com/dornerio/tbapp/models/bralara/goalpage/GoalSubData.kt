package com.dornerio.tbapp.models.bralara.goalpage

import androidx.annotation.Keep
import com.dornerio.tbapp.models.misc.Title

/** A goal the student subscribed to, with its titles by language; kept in the preferences. */
@Keep
data class GoalSubData(
    val goalId: String,
    val goalTitle: List<Title>,
    val validTill: String? = null
)
