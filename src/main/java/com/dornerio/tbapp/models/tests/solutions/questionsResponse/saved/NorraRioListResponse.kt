package com.dornerio.tbapp.models.tests.solutions.questionsResponse.saved

/** The ids of the questions of a test that the student saved. */
data class NorraRioListResponse(
    val success: Boolean = false,
    val data: Data = Data()
) {
    data class Data(val qids: List<String>? = null)
}
