package com.dornerio.tbapp.models.norraRio.api

import android.os.Parcelable
import com.dornerio.tbapp.models.norraRio.api.savedItems.SavedEntityData.GlobalConcept
import kotlinx.parcelize.Parcelize

/** A saved question with its content, votes and the student's own vote (1 like, -1 dislike, 0 none). */
@Parcelize
data class SavedQuestionListData(
    val qid: String? = null,
    val type: String? = null,
    val title: String? = null,
    val languages: List<String>? = null,
    var data: QuestionContent? = null,
    val likeCount: Int? = null,
    val disLikeCount: Int? = null,
    var vote: Int = 0,
    var score: Double? = null,
    var isFirstElement: Boolean = false,
    var isLastElement: Boolean = false,
    val globalConcepts: List<GlobalConcept>? = null,
) : Parcelable {

    /** The question text, options, answer (co, or a range for numeric ones), solution and comprehension. */
    @Parcelize
    data class QuestionContent(
        val value: String? = null,
        val comp: String? = null,
        val sol: List<Solution>? = null,
        val co: String? = null,
        val options: List<Option>? = null,
        val range: Range = Range(),
    ) : Parcelable

    /** One solution of a saved question, as HTML. */
    @Parcelize
    data class Solution(val value: String? = null) : Parcelable

    @Parcelize
    data class Option(val prompt: String? = null, val value: String? = null) : Parcelable

    @Parcelize
    data class Range(val start: String = "", val end: String = "") : Parcelable

    /** The saved question's id, as the lists compare rows by it. */
    val id: String? get() = qid
}
