package com.dornerio.tbapp.models.misc

/** The video discussion of a test's analysis. */
data class TestAnalysis(
    val videoId: String? = null,
    val name: String? = null,
    val url: String? = null,
    val hostingMedium: String? = null,
    val m3u8: String? = null,
    val ytid: String? = null,
) {

    /**
     * One discussion video of a test: its video id and name, where it is hosted (url, m3u8 or
     * YouTube id), its length in nanoseconds and its thumbnail.
     */
    data class TestDiscussion(
        val videoId: String? = null,
        val name: String? = null,
        val url: String? = null,
        val hostingMedium: String? = null,
        var m3u8: String? = null,
        var ytid: String? = null,
        val duration: Long = 0L,
        var thumbnail: String? = null,
    )
}
