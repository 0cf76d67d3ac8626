package com.dornerio.tbapp.models.liveClassPolling.db

import com.dornerio.tbapp.models.liveClassPolling.request.SubmittedAnswer

/**
 * An answer to a live poll question kept on the phone until it is sent: the question (quid), the
 * live class and its parent class, and the answer.
 */
data class SubmittedPrinoVexQuestions(
    val quid: String,
    val classId: String,
    val parentClassId: String,
    val submittedAnswer: SubmittedAnswer
)
