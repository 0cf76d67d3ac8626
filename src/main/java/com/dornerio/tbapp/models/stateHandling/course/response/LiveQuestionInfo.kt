package com.dornerio.tbapp.models.stateHandling.course.response

import com.dornerio.tbapp.models.liveClassPolling.Que
import com.dornerio.tbapp.models.liveClassPolling.firebase.PublishedQuestion
import com.dornerio.tbapp.models.liveClassPolling.summary.PrinoVexSummary

/**
 * A poll question of a class: its id (qid), the second of the class it appears at (startTime),
 * when it was published, how long it stays open, and once loaded its text (que), its realtime
 * event and its result (summary).
 */
data class LiveQuestionInfo(
    val qid: String? = null,
    val startTime: Long? = null,
    val publishedTime: String? = null,
    val duration: Int? = null,
    var que: Que? = null,
    val publishedQuestion: PublishedQuestion? = null,
    var summary: PrinoVexSummary? = null
)
