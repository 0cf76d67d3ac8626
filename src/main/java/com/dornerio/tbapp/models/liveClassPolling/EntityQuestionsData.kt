package com.dornerio.tbapp.models.liveClassPolling

/**
 * The questions of a class entity's live poll, as one poll question call answers them.
 */
data class EntityQuestionsData(
    val ques: MutableList<Que>? = null
)
