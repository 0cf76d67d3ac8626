package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.testbookSelect.dailyPlan.DateAndDetailsModuleSelect
import com.dornerio.tbapp.network.BaseRepository
import kotlinx.coroutines.withContext
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The days of a purchased course's daily plan, each with the ids of the modules planned for it and
 * how many of them the student has done.
 */
class DailyPlanRepository : BaseRepository() {

    private interface DailyPlanService {
        /** A null moduleId is left out of the query, which asks for the whole plan. */
        @GET("api/v1/classes/{classId}/daily-plan")
        suspend fun getDailyPlan(
            @Path("classId") classId: String,
            @Query("moduleId") moduleId: String?
        ): DateAndDetailsModuleSelect
    }

    private val service: DailyPlanService by lazy { getRetrofit().create(DailyPlanService::class.java) }

    /** The plan days around the given module of the course. */
    suspend fun getDateAndDetailsModule(courseId: String, moduleId: String): DateAndDetailsModuleSelect =
        withContext(ioDispatcher) { service.getDailyPlan(courseId, moduleId) }

    /** Every day of the course's plan. */
    suspend fun getDailyPlanModules(courseId: String): DateAndDetailsModuleSelect =
        withContext(ioDispatcher) { service.getDailyPlan(courseId, null) }
}
