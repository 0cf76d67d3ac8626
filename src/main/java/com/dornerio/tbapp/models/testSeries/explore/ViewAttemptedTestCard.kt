package com.dornerio.tbapp.models.testSeries.explore

import androidx.annotation.StringRes

/** The card that opens all attempted tests or quizzes; text names which. */
data class ViewAttemptedTestCard(@StringRes val text: Int)
