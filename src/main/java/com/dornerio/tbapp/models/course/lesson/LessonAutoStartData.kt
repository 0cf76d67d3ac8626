package com.dornerio.tbapp.models.course.lesson

/**
 * The module a lesson starts with: whether it resumes a started one, its position, whether to
 * wait for the analysis of the previous module first, and whether it is the last module.
 */
data class LessonAutoStartData(
    val id: String,
    val isResume: Boolean,
    val pos: Int,
    val shouldWaitForAnalysisCompletion: Boolean,
    val isLast: Boolean
)
