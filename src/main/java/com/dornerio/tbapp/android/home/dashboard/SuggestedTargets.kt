package com.dornerio.tbapp.android.home.dashboard

/** The dashboard row of targets suggested to the student: the items the targets row lists. */
data class SuggestedTargets(
    val suggestedItemLists: List<Any>
)
