package com.dornerio.tbapp.models.dashboard

/** How many products of each kind the student has; 0 means none or not sent. */
data class Data(
    val enrollableSelectCount: Int,
    val mockTestCount: Int,
    val pdfCount: Int,
    val practiceCount: Int,
    val practiceEntityCount: Int,
    val quizCount: Int,
    val recordedVideoCount: Int,
    val selectCount: Int,
    val selfPacedCount: Int,
    val targetCount: Int,
    val targetGroupCount: Int,
    val testsDiscussionCount: Int,
    val tipsCount: Int
)
