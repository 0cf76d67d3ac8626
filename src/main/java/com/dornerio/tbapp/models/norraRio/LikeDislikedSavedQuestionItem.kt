package com.dornerio.tbapp.models.norraRio

/** A vote on a saved question: pair is (vote as text, question id), at the given page. */
data class LikeDislikedSavedQuestionItem(
    val pair: Pair<String, String>,
    val currentPos: Int,
)
