package com.dornerio.tbapp.models.bralara

/** The goal a screen was opened in, when it was opened from a goal page. */
data class SuperDetailsBundle(
    var goalId: String = "",
    var goalTitle: String = "",
    var isSuper: Boolean = false
)
