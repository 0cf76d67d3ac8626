package com.dornerio.tbapp.models.tests.state

import androidx.annotation.Keep

/** The server's reply with where a student stands in a test or quiz attempt. */
@Keep
data class TestState(
    val success: Boolean?,
    val data: Data?
) {
    /**
     * remT is the time left in seconds; currentQuestion is "s~section~q~question"; finalStuLang is
     * the language last chosen; isRefresh is set when the attempt is resumed.
     */
    @Keep
    data class Data(
        val isActive: Boolean?,
        val isRefresh: Boolean?,
        val isASM: Boolean?,
        val hasChosenSections: Boolean?,
        val remT: Double?,
        val currentQuestion: String?,
        val finalStuLang: String?
    )
}
