package com.dornerio.tbapp.models.liveClassPolling

import com.dornerio.tbapp.models.liveClassPolling.firebase.PublishedQuestion

/**
 * A live poll question as the API gives it: its id, its type (e.g. "mcq", "numerical"), its
 * English text (en) and the seconds it stays open (duration). publishedQuestion is the realtime
 * event that showed it, and isMissed marks one answered after it closed.
 */
data class Que(
    val id: String? = null,
    val type: String? = null,
    val en: QueContent? = null,
    val duration: Int? = null,
    val publishedQuestion: PublishedQuestion? = null,
    val isMissed: Boolean = false
)
