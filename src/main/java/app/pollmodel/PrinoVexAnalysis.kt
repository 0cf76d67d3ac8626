package app.pollmodel

/**
 * A poll question's result: the right answer and the share of students who gave it (numerical
 * questions), or each answer's share by key (analysisData), with the status card and leaderboard.
 */
data class PrinoVexAnalysis(
    val percentile: Double? = null,
    val rightAnswers: Double? = null,
    val prinoVexStatus: PrinoVexStatus? = null,
    val analysisData: Map<String, Double>? = null,
    val leaderBoard: LeaderboardData? = null
) {
    val rightAnswer: Double? get() = percentile
    val audiencePercent: Double? get() = rightAnswers
    val status: PrinoVexStatus? get() = prinoVexStatus
    val stats: Map<String, Double>? get() = analysisData
    val leaderboard: LeaderboardData? get() = leaderBoard
}
