package com.dornerio.tbapp.models.misc

/**
 * A doubt as the doubt APIs give it: who asked it and when (user, on), its text and images
 * (details), where it was asked (entityType, entityId, subjectId), its tags, votes and answers,
 * and the student's own state (liked, addedToMyDoubt). The similar-doubts screen sets score and
 * marks the first and last rows.
 */
data class DoubtsItem(
    val id: String? = null,
    val user: User? = null,
    val on: String? = null,
    val details: Details? = null,
    val entityType: String? = null,
    val entityId: String? = null,
    val subjectId: String? = null,
    val doubtTag: ArrayList<DoubtTag>? = null,
    val tags: List<DoubtTag>? = null,
    val upVotes: Int? = null,
    val liked: Boolean? = null,
    val answered: Boolean? = null,
    val isSolved: Boolean? = null,
    val answersCount: Int? = null,
    val addedToMyDoubt: Boolean? = null,
    val requiresReview: Boolean? = null,
    val bestAnswerExists: Boolean? = null,
    val modStatus: String? = null,
    val isSimilarDoubt: Boolean? = null,
    var score: Double? = null,
    var isFirstElement: Boolean = false,
    var isLastElement: Boolean = false
)
