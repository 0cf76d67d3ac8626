/*
 * Fetches an educator's courses. getCourses passes the filters and sort order straight through as
 * query values, adds a fixed projection and unwraps the response to its class list.
 */
package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.courses.allcourses.Class
import com.dornerio.tbapp.models.courses.allcourses.CoursesResponse
import com.dornerio.tbapp.network.BaseRepository
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The home dashboard's course lists: the courses an educator teaches, filtered by subject, course
 * type and language and sorted as asked.
 */
class EducatorCoursesRepository : BaseRepository() {

    interface DashboardService {
        /**
         * facultyId gets the educator id from getCourses. Each filter is a non-null String, so
         * every query key is sent, empty or not.
         */
        @GET("api/v1/faculties/{facultyId}/classes")
        suspend fun getEducatorCourses(
            @Path("facultyId") facultyId: String,
            @Query("subjectId") subjectId: String,
            @Query("type") courseType: String,
            @Query("language") language: String,
            @Query("sortBy") sortOrder: String,
            @Query("__projection") projection: String
        ): CoursesResponse
    }

    /**
     * Built lazily from the base repository's retrofit on the first request.
     */
    private val service: DashboardService by lazy { retrofit.create(DashboardService::class.java) }

    /** Null when the response carries no course list. */
    suspend fun getCourses(
        educatorId: String,
        subjectId: String,
        courseType: String,
        language: String,
        sortOrder: String
    ): List<Class>? = service.getEducatorCourses(
        educatorId, subjectId, courseType, language, sortOrder, COURSES_PROJECTION
    ).data.classes

    private companion object {
        /**
         * The JSON projection sent on every call: each class comes back with only its coaching
         * name, id, titles, logo and class feature info.
         */
        const val COURSES_PROJECTION =
            "{\"classes\":{\"coachingName\":1,\"_id\":1,\"titles\":1,\"courseLogo\":1,\"classInfo\":{\"classFeature\":1}}}"
    }
}
