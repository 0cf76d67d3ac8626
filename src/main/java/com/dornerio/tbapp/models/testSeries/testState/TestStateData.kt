package com.dornerio.tbapp.models.testSeries.testState

import androidx.annotation.Keep

/** Where a student is in a test: the question shown last, as "s~section~q~question". */
@Keep
data class TestStateData(val currentQuestion: String?)
