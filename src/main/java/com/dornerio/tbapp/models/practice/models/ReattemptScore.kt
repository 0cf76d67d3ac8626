package com.dornerio.tbapp.models.practice.models

/** The score card of a practice being reattempted: how many questions were right, wrong and skipped. */
data class ReattemptScore(
    val correctCount: Int,
    val wrongCount: Int,
    val skippedCount: Int,
    val totalCount: Int
)
