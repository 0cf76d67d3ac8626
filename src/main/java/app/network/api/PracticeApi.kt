package app.network.api

import com.dornerio.tbapp.models.pageScreen.PassesPageRespose
import com.dornerio.tbapp.models.practice.models.PracticeCoursesResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface PracticeApi {
    /**
     * The leading slash resolves against the host root, dropping any path segment in the base URL.
     */
    @GET("/api/v1/practice/courses")
    suspend fun getPracticeCourses(
        @Query("ignoreAuthCode") ignoreAuthCode : Boolean
    ): PracticeCoursesResponse

    /** The passes page's texts: its title and the figures it shows. */
    @GET("api/v1/passes/page")
    suspend fun getPassesPageInfo(): PassesPageRespose
}
