package com.dornerio.tbapp.models.course.lesson

import com.dornerio.tbapp.models.purchasedCourse.ProgressModule

/** The student's progress on a lesson: for each lesson summary, the status of its modules. */
data class GetLessonProgress(
    val success: Boolean = false,
    val data: Data = Data()
) {
    data class Data(var lessonSummary: List<LessonSummary>? = null)

    data class LessonSummary(val modules: List<ProgressModule>? = null)
}
