package com.dornerio.tbapp.models.doubts.similarDoubts

import com.dornerio.tbapp.models.misc.DoubtsItem
import com.dornerio.tbapp.models.norraRio.api.SavedQuestionListData

/**
 * The doubts and questions found like a new doubt, best first, and whether to show them
 * (showSuggestions). The repository replaces doubtsAndQuestions with the rows it shows.
 */
data class SimilarDoubtsResponse(
    val showSuggestions: Boolean? = null,
    var doubtsAndQuestions: List<DoubtAndQuestions>? = null
) {
    /** One match: a doubt or a question (type), and how close it is (score). */
    data class DoubtAndQuestions(
        val type: String? = null,
        val score: Double? = null,
        val doubt: DoubtsItem = DoubtsItem(),
        val question: SavedQuestionListData = SavedQuestionListData()
    )
}
