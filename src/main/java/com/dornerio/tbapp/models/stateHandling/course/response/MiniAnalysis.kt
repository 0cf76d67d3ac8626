package com.dornerio.tbapp.models.stateHandling.course.response

/** The short result of a quiz or practice, as the server sends it (all values as text). */
data class MiniAnalysis(
    val correct: String,
    val incorrect: String,
    val skipped: String,
    val partial: String,
    val accuracy: String,
    val speed: String,
    val rank: String,
    val totalStudents: String,
    val marks: String,
    val maxMarks: String,
    val timeTaken: String,
)
