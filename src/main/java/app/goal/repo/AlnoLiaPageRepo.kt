/*
 * Exposes suspend functions that read goal page data, subscriptions, faculty, page layout and the
 * student's goal subscriptions, and that post lead and goal-selection events, through three
 * Retrofit service interfaces created once at construction. Every network call runs inside
 * withContext(ioDispatcher), so callers may start them from any coroutine context. Several reads
 * share the getGoalPageData endpoint and differ only in the string passed as its second argument.
 */
package app.goal.repo

import com.dornerio.tbapp.models.events.EventGsonStudent
import com.dornerio.tbapp.models.misc.UIComponent
import com.dornerio.tbapp.models.bralara.PostLeadBody
import com.dornerio.tbapp.models.bralara.faculty.GoalFacultyResponse
import com.dornerio.tbapp.models.bralara.goalpage.GoalResponse
import com.dornerio.tbapp.models.bralara.goalpage.GoalSubscriptionsResponse
import com.dornerio.tbapp.network.BaseRepository
import app.network.api.GoalApi
import app.network.api.GoalSubPageApi
import app.network.api.StudentApi
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AlnoLiaPageRepo : BaseRepository() {
    private val superCommonService = getRetrofit().create(GoalApi::class.java)
    private val goalSubPageRepo = getRetrofit().create(GoalSubPageApi::class.java)
    private val eventService = getRetrofit().create(StudentApi::class.java)

    /**
     * Sent as the second argument of getGoalPageData, the same slot getGoalDetails fills with
     * goalDetailsType.
     */
    private fun getGoalTitleQuery() =
        """{"goal": {"properties":{"title":1}}}"""

    private fun getSectionPitchQuery() =
        """{"goal": {"properties":{"sectionPitch":{"type": 1, "images":{"url":1,"theme":1}}}}}"""

    /**
     * goalDetailsType defaults to an empty string and is forwarded unchanged.
     */
    suspend fun getGoalDetails(goalId: String, goalDetailsType: String = ""): GoalResponse =
        withContext(ioDispatcher) { superCommonService.getGoalPageData(goalId, goalDetailsType) }

    suspend fun getGoalSectionPitchImages(goalId: String): GoalResponse =
        withContext(ioDispatcher) { superCommonService.getGoalPageData(goalId, getSectionPitchQuery()) }

    suspend fun getGoalSubscriptions(
        goalId: String,
        secIds: String = "",
        isPurchaseable: Boolean = false,
        filterType: String = ""
    ): GoalSubscriptionsResponse =
        withContext(ioDispatcher) {
            // Dash-separated ids are sent comma-separated
            val secId = if (secIds.contains("-")) secIds.split("-").joinToString(",") else secIds
            // An empty filterType selects the three-argument overload, so no filter value is sent;
            // for example, secIds "a-b" with filterType "" sends "a,b" without a filter.
            if (filterType.isNotEmpty())
                goalSubPageRepo.getGoalSubscriptions(
                    goalId,
                    secId,
                    isPurchaseable,
                    filterType
                )
            else
                goalSubPageRepo.getGoalSubscriptions(goalId, secId, isPurchaseable)
        }

    suspend fun getGoalTitle(goalId: String): GoalResponse =
        withContext(ioDispatcher) { superCommonService.getGoalPageData(goalId, getGoalTitleQuery()) }

    suspend fun getPlanPageComponentSequence(): List<UIComponent> {
        return withContext(ioDispatcher) {
            val response =
                superCommonService.getPageComponentSequence("alnoLiaPage")

            if (response.success) {
                // Only the first parent component is read. A failed response, a null list or a
                // type other than alnoLiaPage all yield an empty list.
                response.data.parentComponents?.firstOrNull()?.let {
                    if (it.type == "alnoLiaPage") {
                        // Hidden items are dropped and the rest are sorted ascending by weight;
                        // sortedBy is stable, so weights 3, 1, 1 give the two weight-1 items first
                        // in their original order, then the weight-3 item.
                        return@withContext it.componentSequences.filter { filterItem ->
                            !filterItem.isHidden
                        }.sortedBy { item -> item.weight }.toList()
                    }
                }
            }
            emptyList()
        }
    }

    suspend fun getStudentGoalSubs(): EventGsonStudent =
        withContext(ioDispatcher) { eventService.getAsyncStudent(projection = "{\"goalSubs\":1}") }

    suspend fun getTopFaculty(sectionId: String): GoalFacultyResponse =
        withContext(ioDispatcher) {
            // The section id is passed in the goalId slot; skip 0 and limit 10 request only the
            // first ten entries.
            superCommonService.getGoalFaculty(
                goalId = sectionId,
                type = "allFaculty",
                skip = 0,
                limit = 10
            )
        }

    suspend fun postFAQClickedLeadAPI(goalId: String, phoneNo: String?) {
        // The body is built on the caller's context; only createLead runs on ioDispatcher. prodId
        // and parentId both carry goalId, and mobile stays unset when phoneNo is null.
        val postLeadBody = PostLeadBody()
        postLeadBody.action = "faq_click"
        postLeadBody.prodId = goalId
        postLeadBody.parentId = goalId
        postLeadBody.prodType = ""
        postLeadBody.type = "goal"
        if (phoneNo != null) {
            postLeadBody.mobile = phoneNo
        }
        withContext(ioDispatcher) { superCommonService.createLead(postLeadBody) }
    }

    suspend fun postSelectedGoal(goalId: String, secId: String) {
        withContext(ioDispatcher) {
            // withContext waits for its child coroutines, so this function returns only after
            // selectGoal completes, and a failure in it propagates to the caller.
            launch {
                superCommonService.selectGoal(goalId, secId)
            }
        }
    }
}
