/*
 * Sends lead events and goal selection to the goal API on ioDispatcher. Each lead builds a
 * PostLeadBody with type "goal" and the goal id as parentId, sets its own action, and posts it
 * with createLead.
 */
package app.goal.repo

import app.network.api.GoalApi
import com.dornerio.tbapp.models.bralara.PostLeadBody
import com.dornerio.tbapp.network.BaseRepository
import com.dornerio.tbapp.prefs.MySharedPreferences
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SuperCommonRepo : BaseRepository() {
    private val commonService = retrofit.create(GoalApi::class.java)

    suspend fun postDownloadCurriculumDownloaded(goalId: String) {
        val body = PostLeadBody().apply {
            action = "download_course_curriculum"
            parentId = goalId
            type = "goal"
        }
        withContext(ioDispatcher) {
            commonService.createLead(body)
        }
    }

    /**
     * prodType and prodId default to empty strings for callers without a product.
     */
    suspend fun postJoinGoalLead(
        goalId: String,
        prodType: String = "",
        prodId: String = ""
    ) {
        val body = PostLeadBody().apply {
            action = "join_goal"
            this.prodId = prodId
            parentId = goalId
            this.prodType = prodType
            type = "goal"
        }
        withContext(ioDispatcher) {
            commonService.createLead(body)
        }
    }

    /**
     * withContext waits for the launched child, so this returns only after the preference write
     * and the request finish, and a failure in either propagates. The goal id is saved before the
     * request, so it stays saved even if the request fails.
     */
    suspend fun postSelectedGoal(goalId: String, productId: String) {
        withContext(ioDispatcher) {
            launch {
                MySharedPreferences.setSelectedGoalId(goalId)
                commonService.selectGoal(gid = goalId, productId)
            }
        }
    }
}
