package com.dornerio.tbapp.base_test_series.livePanel.fragments.onGoingLiveTests

/**
 * The row of the live panel that switches between all, tests and quizzes: [type] is the one shown
 * ("" for all).
 */
data class AllTestQuiz(var type: String)
