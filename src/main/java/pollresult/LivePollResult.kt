package pollresult

import app.pollmodel.LeaderboardData
import app.pollmodel.PrinoVexStatus
import com.dornerio.tbapp.models.liveClassPolling.Option

/**
 * An option question of a live poll as last shown: its options with the student's checked state,
 * and once the result is in, the status card and the leaderboard.
 */
data class LivePollResult(
    val options: List<Option>,
    val prinoVexStatus: PrinoVexStatus? = null,
    val leaderBoard: LeaderboardData? = null
) {
    val status: PrinoVexStatus? get() = prinoVexStatus
    val leaderboard: LeaderboardData? get() = leaderBoard
}
