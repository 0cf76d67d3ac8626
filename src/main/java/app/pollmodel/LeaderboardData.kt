package app.pollmodel

import com.dornerio.tbapp.models.liveClassPolling.summary.Ranker

/**
 * The leaderboard under a live poll's result: the top rankers and, when shown, the student's own
 * strip (name, rank, photo, whether the answer was right, and the time taken or "Skipped").
 */
data class LeaderboardData(
    val showMyInfo: Boolean = false,
    val ranker: MutableList<Ranker>? = null,
    val userName: String? = null,
    val currentUserRank: String? = null,
    val currentUserAnswerRightStatus: Boolean? = null,
    val currentUserAnswerImage: Int? = null,
    val percentile: String? = null,
    val myImage: String? = null
) {
    val rankers: MutableList<Ranker>? get() = ranker
    val showUserRank: Boolean get() = showMyInfo
    val name: String? get() = userName
    val rank: String? get() = currentUserRank
    val imageUrl: String? get() = myImage
    val correct: Boolean? get() = currentUserAnswerRightStatus

    /** The seconds the student took, or "Skipped". */
    val timeTaken: String? get() = percentile
}
