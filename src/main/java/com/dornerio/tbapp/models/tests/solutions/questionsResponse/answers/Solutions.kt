package com.dornerio.tbapp.models.tests.solutions.questionsResponse.answers

/** The solution of a question as HTML, and its tips and tricks in the chosen language, if any. */
data class Solutions(
    var value: String? = null,
    var selectedLangTips: TipsAndTricks? = null
) {
    /** The solution's HTML in the chosen language; empty when there is none. */
    val selectedLangValue: String get() = value ?: ""

    /** The tips-and-tricks video of a solution: where it is hosted and how to play it. */
    data class TipsAndTricks(
        val videoId: String = "",
        val url: String = "",
        val hostingMedium: String = "",
        val m3u8: String = "",
        val ytid: String? = null,
        val duration: Long = 0L
    )
}
