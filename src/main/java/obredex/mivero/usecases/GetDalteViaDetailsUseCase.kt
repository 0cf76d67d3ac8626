/*
 * Assembles the course detail page model from several use cases and delivers it as a RequestResult
 * through a cold flow. The overview, free demo lessons, access info and goal info are fetched one
 * after another, and then the syllabus, which depends on the goal info result. The access state
 * then decides which extra fields are filled: pricing and coupons when unlocked, or a purchased or
 * expired flag otherwise. Any exception thrown along the way is emitted as an Error instead of a
 * Success.
 */
package obredex.mivero.usecases

import app.educator.usecases.GetCheapestSubscriptionForGoalUseCase
import com.dornerio.tbapp.network.RequestResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import obredex.mivero.states.AccessInfo
import obredex.coursedetails.DalteViaPageUiModel

class GetDalteViaDetailsUseCase(
    val superSyllabusUseCase: CourseSyllabusUseCase,
    val freeDemoDetailsUseCase: FreeDemoLessonsUseCase,
    val cheapestSubscriptionForGoalUseCase: GetCheapestSubscriptionForGoalUseCase,
    val dynamicCouponUseCase: DynamicCouponUseCase,
    val dalteViaOverviewUseCase: DalteViaOverviewUseCase,
    val accessInfoUseCase: CourseAccessInfoUseCase,
    val goalInfoUseCase: GetGoalInfoUseCase,
) {

    /**
     * Calling this fetches nothing; the work runs each time the returned flow is collected, and
     * each run emits a Success or an Error from the catch.
     */
    suspend fun getDalteViaDetails(courseId: String, goalId: String): Flow<RequestResult<Any>> =
        flow {
            try {

                val overviewWithPlaylist = dalteViaOverviewUseCase.fetchDalteViaOverview(
                    courseId = courseId,
                    goalId = goalId,
                    query = "{ \"classes\":{ \"purchaseInfo\":1, \"titles\":1,\"coachingName\":1,\"promoEntityLessonId\":1, \"classInfo\":{ \"classFeature\":{ \"features\":{ \"type\":1, \"count\":1 } }, \"faqs\":1, \"promotedMedia\":1 }, \"classProperties\":{ \"languageInfo\":1, \"materialLangInfo\":1, \"curriculum\":{ \"url\":1 } } } }"
                )
                val freeDemoLessons = freeDemoDetailsUseCase.fetchFreeDemoLessons(courseId)
                val accessInfo = accessInfoUseCase.fetchCourseAccessInfo(courseId)
                val goalInfo = goalInfoUseCase.getGoalInfo(
                    goalId,
                    query = "{ \"goal\": { \"_id\": 1, \"properties\": { \"currPdf\": 1, \"title\": 1, \"pitch\": 1, \"icon\": 1 } } }"
                )

                // This syllabus is fetched with an empty third argument. It is the one kept when
                // goal info is null (GetGoalInfoUseCase returns null on any failure) or has an
                // empty goalId.
                var courseSyllabus = superSyllabusUseCase.fetchSyllabus(
                    courseId, goalId, ""
                )

                // When a usable goalId exists, the syllabus is fetched again with it and the first
                // result is discarded.
                if(goalInfo != null && goalInfo.goalId.isNotEmpty()){
                    courseSyllabus = superSyllabusUseCase.fetchSyllabus(
                        courseId,
                        goalId,
                        goalInfo.goalId
                    )
                }

                // The playlist fields are read from the overview and are null whenever the
                // overview is null.
                var dalteViaDetails: DalteViaPageUiModel = DalteViaPageUiModel(
                    syllabus = courseSyllabus,
                    freeDemoLessons = freeDemoLessons,
                    courseOverview = overviewWithPlaylist,
                    goalInfo = goalInfo,
                    mediaPlaylist = overviewWithPlaylist?.mediaPlaylist,
                    lessonsInPlaylist = overviewWithPlaylist?.lessonsInPlaylist
                )

                // Any access state other than these three leaves the model exactly as constructed
                // above.
                when(accessInfo) {
                    is AccessInfo.Unlocked -> {
                        // Pricing is looked up by the goalId parameter, not by the id inside
                        // goalInfo. A null subscription, or one without an id, also leaves coupons
                        // null.
                        val courseCheapestSubscription =
                            cheapestSubscriptionForGoalUseCase
                                .getCheapestSubscription(
                                    goalId
                                )
                        // The coupons on sale for that subscription; a failed coupon request leaves
                        // the page without coupons rather than failing it.
                        val coupons = courseCheapestSubscription?.subscriptionId?.let { subscriptionId ->
                            runCatching { dynamicCouponUseCase.getCoupons(subscriptionId) }.getOrNull()
                        }
                        dalteViaDetails = dalteViaDetails.copy(
                            alnoLiaInfo = courseCheapestSubscription,
                            coupons = coupons,
                        )
                    }

                    is AccessInfo.Purchased -> {
                        dalteViaDetails = dalteViaDetails.copy(isPurchased = true)
                    }

                    is AccessInfo.Expired->{
                        dalteViaDetails = dalteViaDetails.copy(isExpired = true)
                    }

                    else -> {
                    }
                }

                emit(RequestResult.Success(dalteViaDetails))
            } catch (e: Exception) {
                emit(RequestResult.Error(e))
            }

        }

}
