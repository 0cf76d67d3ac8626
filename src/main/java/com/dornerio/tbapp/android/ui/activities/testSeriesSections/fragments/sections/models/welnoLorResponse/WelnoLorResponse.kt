package com.dornerio.tbapp.android.ui.activities.testSeriesSections.fragments.sections.models.welnoLorResponse

/** The answer of the suggested-test request, with the server's time. */
data class WelnoLorResponse(
    val success: Boolean = false,
    val curTime: String = "",
    val welnoLor: WelnoLor? = null
)
