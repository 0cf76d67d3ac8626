package com.dornerio.tbapp.models.params

/** What the goal landing opens with. */
data class SyriLinActivityParams(
    var goalId: String = "",
    var goalTitle: String = "",
)
