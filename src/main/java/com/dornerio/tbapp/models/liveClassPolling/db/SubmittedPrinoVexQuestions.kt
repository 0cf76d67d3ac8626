package com.dornerio.tbapp.models.liveClassPolling.db

import androidx.room.Entity
import com.dornerio.tbapp.models.liveClassPolling.request.SubmittedAnswer

/**
 * An answer to a live poll question kept on the phone until it is sent: the question (quid), the
 * live class and its parent class, and the answer. One row per question of a class: answering it
 * again replaces the row.
 */
@Entity(tableName = "submitted_prino_vex_questions", primaryKeys = ["quid", "classId"])
data class SubmittedPrinoVexQuestions(
    val quid: String,
    val classId: String,
    val parentClassId: String,
    val submittedAnswer: SubmittedAnswer
)
