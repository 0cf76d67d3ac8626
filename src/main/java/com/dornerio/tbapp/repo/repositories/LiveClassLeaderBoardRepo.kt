/*
 * Supplies live-class leaderboard data from two sources: a Firebase realtime subscription to the
 * "ut" value under a class's polling node, and a one-shot LeaderBoardApi request that is then
 * reshaped. subscribeToUt and unsubscribeFromUt share one stored detach action, so at most one
 * listener stays attached. Both fetch methods colour the first three rankers, flag whether the
 * user appears, and renumber the rest from four.
 */
package com.dornerio.tbapp.repo.repositories

import app.install.DataCallback
import com.google.firebase.database.DataSnapshot
import com.dornerio.tbapp.models.liveClassPolling.leaderboard.ClassLeaderBoardData
import com.dornerio.tbapp.models.liveClassPolling.leaderboard.UT
import com.dornerio.tbapp.models.liveClassPolling.summary.Ranker
import com.dornerio.tbapp.network.BaseRepository
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import firebasedb.DatabaseProvider
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

class LiveClassLeaderBoardRepo : BaseRepository() {

    private val leaderBoardApi = LeaderBoardApi()

    private val database = DatabaseProvider.getRootReference()

    /**
     * Detach action for the listener currently attached by subscribeToUt; null when nothing is
     * attached.
     */
    private var removeUtListener: (() -> Unit)? = null

    fun subscribeToUt(entityId: String, firebaseListener: DataCallback<UT>) {
        // Drops any earlier subscription first, so calling again with a different entityId never
        // leaves the old node still delivering updates.
        removeUtListener?.invoke()
        val ref = database.child("livepolling-${entityId}")
            .child("lb")
            .child("ut")
        val listener = UtSnapshotListener(firebaseListener)
        ref.addValueEventListener(listener)
        // The closure captures this exact ref and listener, since removeEventListener needs the
        // same instance that was added.
        removeUtListener = { ref.removeEventListener(listener) }
    }

    /** Detaches the listener that subscribeToUt attached, so no later change reaches its callback. */
    fun unsubscribeFromUt() {
        removeUtListener?.invoke()
        // Cleared so a second unsubscribe, or the next subscribeToUt, finds nothing left to
        // invoke.
        removeUtListener = null
    }

    suspend fun getClassLeaderBoard(
        parentId: String,
        parentType: String,
        chapterId: String,
        classId: String
    ): ClassLeaderBoardData? {
        // Yields null when the response or its data is null; otherwise the same data object,
        // changed in place by apply.
        return withContext(ioDispatcher) {
            leaderBoardApi.getClassLeaderBoard(parentId, parentType, chapterId, classId)?.data?.apply {

                // For five rankers, entries 0 to 2 are coloured; for two rankers, both are.
                // topThreeRankers stays unset when leaderboard is null.
                leaderboard?.let { rankers ->
                    if (rankers.size > 3) {
                        topThreeRankers = leaderBoardApi.assignRankColors(rankers.subList(0, 3))
                    }

                    if (rankers.size <= 3) {
                        topThreeRankers = leaderBoardApi.assignRankColors(rankers)
                    }
                }

                leaderboard?.let { rankers ->

                    val userInfo = userInfo?.get(0)

                    // Compares against the first userInfo entry and checks the whole list, not
                    // only the top three.
                    iAmInTopRankers =
                        rankers.any { it.sid == userInfo?.sid }

                    val list = mutableListOf<Ranker>()

                    // For five rankers, positions 3 and 4 become Rank 4 and 5, and the one
                    // matching the user also gets isUser. With three or fewer, topRankers keeps
                    // whatever the response held.
                    if (rankers.size > 3) {
                        // Ranks after the top three start at 4
                        rankers.subList(3, rankers.size)
                            .forEachIndexed { index, it ->
                                if (it.sid == userInfo?.sid) {
                                    list.add(
                                        it.copy(
                                            Rank = index + 4, isUser = true
                                        )
                                    )
                                } else {
                                    list.add(
                                        it.copy(
                                            Rank = index + 4
                                        )
                                    )
                                }
                            }
                        topRankers = list
                    }
                }
            }
        }
    }

    /**
     * Same processing as getClassLeaderBoard, but runs in the collector's context, emits at most
     * one value (none when the response or data is null), then waits 2000 ms before the flow
     * completes.
     */
    suspend fun getClassLeaderBoardForRank(
        parentId: String,
        parentType: String,
        chapterId: String,
        classId: String
    ) = flow {
        leaderBoardApi.getClassLeaderBoard(parentId, parentType, chapterId, classId)?.data?.apply {

            leaderboard?.let { rankers ->
                if (rankers.size > 3) {
                    topThreeRankers = leaderBoardApi.assignRankColors(rankers.subList(0, 3))
                }

                if (rankers.size <= 3) {
                    topThreeRankers = leaderBoardApi.assignRankColors(rankers)
                }
            }

            leaderboard?.let { rankers ->

                val userInfo = userInfo?.get(0)

                iAmInTopRankers =
                    rankers.any { it.sid == userInfo?.sid }

                val list = mutableListOf<Ranker>()

                if (rankers.size > 3) {
                    // Ranks after the top three start at 4
                    rankers.subList(3, rankers.size)
                        .forEachIndexed { index, it ->
                            if (it.sid == userInfo?.sid) {
                                list.add(
                                    it.copy(
                                        Rank = index + 4, isUser = true
                                    )
                                )
                            } else {
                                list.add(
                                    it.copy(
                                        Rank = index + 4
                                    )
                                )
                            }
                        }
                    topRankers = list
                }
            }
            emit(this)
        }
        delay(2000)
    }

    private class UtSnapshotListener(private val listener: DataCallback<UT>) :
        ValueEventListener {
        override fun onDataChange(snapshot: DataSnapshot) {
            // The raw value is turned into text by a string template, so a missing value arrives
            // as the string "null".
            listener.onData(UT("${snapshot.getValue()}"))
        }

        override fun onCancelled(error: DatabaseError) {
            // Cancellation is ignored
        }
    }

}
