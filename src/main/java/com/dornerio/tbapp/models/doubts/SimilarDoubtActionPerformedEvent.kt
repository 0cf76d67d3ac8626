package com.dornerio.tbapp.models.doubts

/**
 * Posted when an action is taken on a similar doubt (type, e.g. "add_to_my_doubts");
 * fromQuestion marks a doubt shown on a question, fromSimilarDoubts one shown in the similar
 * doubts list.
 */
data class SimilarDoubtActionPerformedEvent(
    val fromQuestion: Boolean,
    val type: String,
    val fromSimilarDoubts: Boolean
)
