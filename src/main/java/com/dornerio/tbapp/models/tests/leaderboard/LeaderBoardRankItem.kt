package com.dornerio.tbapp.models.tests.leaderboard

/**
 * One row of a test's leaderboard: the student, marks out of the total, picture and rank.
 * isFirst, isLast and isFirstAndLast pick the row's rounded-corner layout in the list.
 */
data class LeaderBoardRankItem(
    val name: String,
    val marksSecured: String,
    val totalMarks: Double,
    val dpUrl: String?,
    val rank: Int,
    val isFirst: Boolean,
    val isLast: Boolean,
    val isFirstAndLast: Boolean
) {
    var time: String = ""
    var isFree: Boolean = false
    var hasCertificate: Boolean = false
    var hasSolutions: Boolean = false

    /** The student's own rank row on the analysis page, without a picture or a list position. */
    constructor(
        name: String,
        userScore: String,
        maxScore: Float,
        time: String,
        rank: Int,
        isFree: Boolean,
        hasCertificate: Boolean,
        hasSolutions: Boolean
    ) : this(name, userScore, maxScore.toDouble(), null, rank, false, false, false) {
        this.time = time
        this.isFree = isFree
        this.hasCertificate = hasCertificate
        this.hasSolutions = hasSolutions
    }
}
