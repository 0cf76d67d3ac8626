package com.dornerio.tbapp.models.liveClassPolling.firebase

/**
 * A poll question published in a live class, as read from the realtime database: the question
 * (qid), its publish time (pt), its start time (st), its duration in seconds (d) and the wait
 * before the leaderboard (wt). A missed question is asked for again by its id and the time
 * allowed (timeTaken). Firebase needs the no-argument constructor.
 */
data class PublishedQuestion(
    val id: String? = null,
    val timeTaken: Int? = null,
    val qid: String? = null,
    val pt: Long = 0L,
    val st: Long? = null,
    val d: Int? = null,
    val wt: Long = 0L
)
