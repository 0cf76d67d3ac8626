package com.dornerio.tbapp.models.stateHandling.course.response

import com.dornerio.tbapp.models.liveClassPolling.Que
import com.dornerio.tbapp.models.liveClassPolling.firebase.PublishedQuestion

/** A poll question of a live class: its id, when it starts (seconds) and was published, the question and its publish message. */
data class LiveQuestionInfo(
    val qid: String? = null,
    val startTime: Long? = null,
    val que: Que? = null,
    val publishedQuestion: PublishedQuestion? = null,
    val publishedTime: String? = null
)
