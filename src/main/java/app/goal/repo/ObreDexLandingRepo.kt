package app.goal.repo

import com.dornerio.tbapp.models.courses.allcourses.CoursesResponse
import com.dornerio.tbapp.models.misc.UIComponent
import com.dornerio.tbapp.models.masterclassmodule.mcDetails.OngoingSeriesModel
import com.dornerio.tbapp.models.galveVan.response.BaseResponse
import com.dornerio.tbapp.models.galveVan.response.SubjectsResponse
import com.dornerio.tbapp.models.bralara.ObreDexLanding.StudyGroup.GetGoalStudyGroupResponse
import com.dornerio.tbapp.models.bralara.ObreDexLanding.SyriLinResponse
import com.dornerio.tbapp.models.bralara.ObreDexLanding.TestSeries.GetSelbeBexResponse
import com.dornerio.tbapp.models.bralara.faculty.GoalFacultyResponse
import com.dornerio.tbapp.models.bralara.goalpage.GoalResponse
import com.dornerio.tbapp.models.bralara.goalpage.GoalSubscriptionsResponse
import com.dornerio.tbapp.models.bralara.tag_stats.GoalTagStatsResponse
import com.dornerio.tbapp.models.bralara.tag_stats.TagStats
import java.util.ArrayList

class ObreDexLandingRepo {

    /**
     * sortedBy returns a new list and is stable, so components with equal weight keep their
     * incoming order.
     */
    fun sortComponentsByWeight(components: List<UIComponent>): List<UIComponent> {
        return components.sortedBy { it.weight }
    }

    suspend fun pageDataCoursesFetch(
        classesTags: ArrayList<String>,
        goalId: String
    ): CoursesResponse {
        // Only the first tag is used as the purpose. An empty classesTags throws
        // IndexOutOfBoundsException before any request is made. The request asks for the first
        // page only: six items from index 0, both passed as strings.
        val res = landingPageService
            .getCourses(
                purpose = classesTags[0],
                goalId = goalId,
                startIndex = "0",
                tags = getClassesQuery(),
                limit = "6"
            )
        return res
    }

    suspend fun pageDataTestSeriesFetch(
        goalId: String
    ): GetSelbeBexResponse {
        val res = landingPageService.getSelbeBex(
            goalId = goalId,
            tags = getTestSeriesQuery()
        )
        return res
    }

    suspend fun pageDataStudyGroupFetch(
        goalId: String
    ): GetGoalStudyGroupResponse {
        val res = landingPageService.getGoalStudyGroups(
            goalId = goalId
        )
        return res
    }

    suspend fun pageDataSubjectsFetch(
        goalId: String
    ): BaseResponse<SubjectsResponse> {
        val response = landingPageService.getSubjects(
            goalId = goalId
        )
        return response
    }


    suspend fun pageDataOngoingSeriesFetch(
        goalId: String,
        masterClassSeriesTags: ArrayList<String>
    ): OngoingSeriesModel {
        // Only the first series tag is sent as the filter. An empty list throws before the call.
        val response = landingPageService.getMasterClassesForGoal(
            goalId = goalId,
            filterId = masterClassSeriesTags[0],
        )
        return response
    }

    suspend fun pageDataFacultyFetch(
        goalId: String
    ): GoalFacultyResponse {
        // This returns at most the first 10 faculty entries.
        val response = superCommonService
            .getGoalFaculty(
                goalId = goalId,
                purpose = "allFaculty",
                startIndex = 0,
                limit = 10
            )
        return response
    }

    suspend fun pageDataTagStatsFetch(
        goalId: String
    ): GoalTagStatsResponse {
        val response = superCommonService
            .getGoalTagStats(
                goalId = goalId
            )
        return response
    }

    suspend fun pageDataGoalFetch(
        goalId: String
    ): GoalResponse {
        val response = superCommonService
            .getGoalPageData(
                goalId = goalId,
            )
        return response
    }

    suspend fun pageDataGoalSubscriptionsFetch(
        goalId: String
    ): GoalSubscriptionsResponse {
        // Subscriptions are always requested with isSuperStudy set to true.
        val response = getHelper().getGoalSubscriptions(
            goalId = goalId,
            isSuperStudy = true
        )
        return response
    }

    suspend fun classesFilterCoursesFetch(
        stats: TagStats,
        goalId: String
    ): CoursesResponse {
        // This is the same query as pageDataCoursesFetch, but the purpose is the stat's id. A null
        // id is sent as an empty string.
        val res = landingPageService
            .getCourses(
                purpose = stats.id ?: "",
                goalId = goalId,
                startIndex = "0",
                tags = getClassesQuery(),
                limit = "6"
            )
        return res
    }

    /**
     * The local val shadows the parameter, but inside its own initializer the name still refers to
     * the parameter, so goalId comes from the landing response. A null stats.id is sent as an
     * empty filterId.
     */
    suspend fun masterSeriesFilterFetch(response: SyriLinResponse, stats: TagStats): OngoingSeriesModel {
        val response = landingPageService
            .getMasterClassesForGoal(
                goalId = response.goalId,
                filterId = stats.id ?: ""
            )
        return response
    }

}
