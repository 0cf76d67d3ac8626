package com.dornerio.tbapp.models.bundles.activities

/** Opens a test's questions from a deep link. */
data class TestQuestionActivityBundle(val keyTestId: String, val keyFrom: String)
