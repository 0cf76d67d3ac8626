package com.dornerio.tbapp.models.tests.analysis2

import com.dornerio.tbapp.models.misc.TestAnalysis

/** One discussion video of a test, with a divider under it unless it is the last. */
data class TestAnalysis2DiscussionItem(
    val testDiscussion: TestAnalysis.TestDiscussion,
    val shouldShowDivider: Boolean,
    val testId: String
)
