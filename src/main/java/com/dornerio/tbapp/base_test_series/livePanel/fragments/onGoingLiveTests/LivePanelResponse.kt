package com.dornerio.tbapp.base_test_series.livePanel.fragments.onGoingLiveTests

import com.dornerio.tbapp.models.testSeriesSections.models.sections.models.TestSeriesSectionTest
import com.google.gson.annotations.SerializedName

/**
 * One page of the live panel: the live tests and quizzes, the ids of those the student registered
 * for, and the server's time they are timed against.
 */
data class LivePanelResponse(
    val success: Boolean = false,
    val curTime: String = "",
    @SerializedName("data") val liveTestsData: LiveTestsData = LiveTestsData()
) {
    data class LiveTestsData(
        val liveTests: List<TestSeriesSectionTest>? = null,
        val registeredTests: List<String>? = null
    )
}
