package com.dornerio.tbapp.android.ui.activities.stateHandling.models.response.quiz

/**
 * A live quiz's page: its details, whether the student registered for it or attempted it and
 * whether its analysis is out; cta (the button's string resource) and dateToShow (its window as
 * text) are worked out from them against the server time.
 */
data class QuizResponseData(
    val testDetails: TestDetails = TestDetails(),
    val isRegistered: Boolean = false,
    val isAttempted: Boolean = false,
    val isAnalysisGenerated: Boolean = false
) {
    var cta: Int = 0
    var dateToShow: String? = null
}
