package com.dornerio.tbapp.models.dashboard

import androidx.annotation.Keep

/** The quizzes course of the dashboard, kept in the preferences. */
@Keep
data class QuizzesData(val courseId: String?)
