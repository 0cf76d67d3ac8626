package com.dornerio.tbapp.models.tests.miniAnalysis

import androidx.annotation.Keep

/** The server's reply with a student's short result for a test. */
@Keep
data class MiniAnalysisResponse(
    val success: Boolean?,
    val data: Data
) {
    @Keep
    data class Data(val miniAnalysis: MiniAnalysis)
}
