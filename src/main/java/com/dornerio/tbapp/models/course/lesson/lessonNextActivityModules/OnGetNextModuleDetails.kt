package com.dornerio.tbapp.models.course.lesson.lessonNextActivityModules

import com.dornerio.tbapp.models.course.NextActivity
import com.dornerio.tbapp.models.stateHandling.course.response.MiniAnalysis

/**
 * The activity that follows a module of a lesson, with the student's short analysis of the one
 * just done, and the server time of the answer.
 */
data class OnGetNextModuleDetails(
    val success: Boolean,
    val curTime: String,
    val data: Data
) {
    data class Data(val activity: Activity)

    data class Activity(
        val nextActivity: NextActivity,
        val miniAnalysis: MiniAnalysis
    )
}
