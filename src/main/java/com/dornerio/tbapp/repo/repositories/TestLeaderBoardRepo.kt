/*
 * Turns a test's leaderboard response into a flat list of display rows. getLeaderBoardData fetches
 * the board on ioDispatcher and hands it to buildLeaderBoardItems. That method groups the first
 * three entries into one LeaderBoardTop3Item and appends each later entry as its own
 * LeaderBoardRankItem, built by createRankItem with separator flags chosen by position.
 */
package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.tests.leaderboard.GetLeaderBoardData
import com.dornerio.tbapp.models.tests.leaderboard.LeaderBoardRankItem
import com.dornerio.tbapp.models.tests.leaderboard.LeaderBoardTop3Item
import com.dornerio.tbapp.models.tests.leaderboard.LeaderboardItem
import com.dornerio.tbapp.network.BaseRepository
import services.TestAnalysisService
import java.text.DecimalFormat
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class TestLeaderBoardRepo : BaseRepository() {

    private val testAnalysisService = getRetrofit().create(TestAnalysisService::class.java)

    /**
     * Marks are shown with at most two decimals and no trailing zeros, so 42.5 becomes "42.5" and
     * 7.0 becomes "7".
     */
    private fun createRankItem(leaderboardItem: LeaderboardItem, showTopSeparator: Boolean, showBottomSeparator: Boolean, isLeaderBoardItem: Boolean) = LeaderBoardRankItem(
        leaderboardItem.name,
        DecimalFormat("#.##").format(leaderboardItem.marks),
        leaderboardItem.totalMarks,
        leaderboardItem.dp,
        leaderboardItem.rank,
        showTopSeparator,
        showBottomSeparator,
        isLeaderBoardItem
    )

    private fun buildLeaderBoardItems(data: GetLeaderBoardData): List<Any> {
        val items: ArrayList<Any> = ArrayList()

        val top3Rank = ArrayList<LeaderBoardRankItem>()
        val remainingRanks = ArrayList<LeaderBoardRankItem>()

        data.data?.let { leaderboardItems ->
            leaderboardItems.forEachIndexed { i, item ->
                when {
                    i < 3 -> top3Rank.add(createRankItem(item, false, false, false))
                    i == 3 -> {
                        // With exactly four entries, the single remaining row sets
                        // isLeaderBoardItem and no separator; otherwise the fourth entry opens the
                        // list with a top separator.
                        if (leaderboardItems.size == 4) {
                            remainingRanks.add(createRankItem(item, false, false, true))
                        } else {
                            remainingRanks.add(createRankItem(item, true, false, false))
                        }
                    }
                    else -> {
                        // From the fifth entry on, only the last one gets the bottom separator, so
                        // with six entries index 5 closes the list.
                        if (i == leaderboardItems.size - 1) {
                            remainingRanks.add(createRankItem(item, false, true, false))
                        } else {
                            remainingRanks.add(createRankItem(item, false, false, false))
                        }
                    }
                }
            }
        }

        // A null or empty data list gives an empty result, and fewer than four entries give only
        // the top-three group.
        if (top3Rank.isNotEmpty()) {
            items.add(LeaderBoardTop3Item(top3Rank))
        }

        if (remainingRanks.isNotEmpty()) {
            items.addAll(remainingRanks)
        }

        return items
    }

    suspend fun getLeaderBoardData(testId: String) = withContext(ioDispatcher) {
        val res = async {
            testAnalysisService.getLeaderBoard(testId)
        }
        buildLeaderBoardItems(res.await())
    }
}
