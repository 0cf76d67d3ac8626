package api

import com.dornerio.tbapp.models.course.CourseModuleResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The details of one entity of a course: a class or a subject, found by its slug.
 */
interface EntityApi {
    /**
     * A null moduleId is left out of the URL.
     */
    @GET("api/v2/entity/{slug}")
    suspend fun getEntityDetails(
        @Path("slug") slug: String,
        @Query("courseId") courseId: String,
        @Query("type") type: String,
        @Query("moduleId") moduleId: String?
    ): CourseModuleResponse
}
