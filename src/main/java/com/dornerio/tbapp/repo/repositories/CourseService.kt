package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.course.CourseModuleResponse
import com.dornerio.tbapp.models.liveVideoStreamPolling.LiveStreamPollingResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The course video screen's polling of a live class: whether it streams now, and its stream url.
 */
interface CourseService {

    /** Same endpoint as CourseApi4.getLiveStreamM3u8. */
    @GET("api/v1/entities/{entityID}/m3u8")
    suspend fun getLiveStreamPollingResponse(
        @Path("entityID") entityID: String?
    ): LiveStreamPollingResponse

    /** A course module's entity with only the fields the projection names (its stream state). */
    @GET("api/v2/courses/{courseId}/modules/{moduleId}")
    suspend fun getModuleStream(
        @Path("courseId") courseId: String,
        @Path("moduleId") moduleId: String,
        @Query("__projection") projection: String,
        @Query("lessonId") lessonId: String,
        @Query("parentId") parentId: String,
        @Query("parentType") parentType: String
    ): CourseModuleResponse

    /** An entity outside a course, with only the fields the projection names. */
    @GET("api/v2/entities/{entityId}")
    suspend fun getEntityStream(
        @Path("entityId") entityId: String,
        @Query("parentId") parentId: String,
        @Query("parentType") parentType: String,
        @Query("__projection") projection: String,
        @Query("lessonId") lessonId: String
    ): CourseModuleResponse
}
