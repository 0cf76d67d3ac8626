package com.dornerio.tbapp.models.misc

/** The video discussion of a test's analysis. */
data class TestAnalysis(
    val videoId: String? = null,
    val name: String? = null,
    val url: String? = null,
    val hostingMedium: String? = null,
    val m3u8: String? = null,
    val ytid: String? = null,
)
