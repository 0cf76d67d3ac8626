package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.common.entity.SaveEntityRequest
import com.dornerio.tbapp.models.common.entity.SaveVideoEntityRequest
import com.dornerio.tbapp.models.norraRio.postResponse.PostResponseBody
import com.dornerio.tbapp.network.BaseRepository
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Saves a lesson or a video to the student's saved items, or takes it off again. The request names
 * the entity (lid) and the parent it was saved from (pid of type pType).
 */
class SaveEntityRepository : BaseRepository() {

    private interface SaveEntityApi {
        @POST("api/v1/saved-entities/lessons")
        suspend fun saveEntity(@Body request: SaveEntityRequest): PostResponseBody

        @DELETE("api/v1/saved-entities/lessons/{id}")
        suspend fun unSaveEntity(
            @Path("id") id: String,
            @Query("pid") pid: String?,
            @Query("pType") pType: String?
        ): PostResponseBody

        @POST("api/v1/saved-entities/videos")
        suspend fun saveVideoEntity(@Body request: SaveVideoEntityRequest): PostResponseBody

        @DELETE("api/v1/saved-entities/videos/{id}")
        suspend fun unSaveVideoEntity(
            @Path("id") id: String,
            @Query("pid") pid: String?,
            @Query("pType") pType: String?
        ): PostResponseBody
    }

    private val api: SaveEntityApi by lazy { getRetrofit().create(SaveEntityApi::class.java) }

    suspend fun save(request: SaveEntityRequest): PostResponseBody = api.saveEntity(request)

    suspend fun unSave(request: SaveEntityRequest): PostResponseBody =
        api.unSaveEntity(request.lid ?: "", request.pid, request.pType)

    suspend fun saveEntity(request: SaveEntityRequest): PostResponseBody = save(request)

    suspend fun unsaveEntity(request: SaveEntityRequest): PostResponseBody = unSave(request)

    suspend fun unSaveEntity(request: SaveEntityRequest): PostResponseBody = unSave(request)

    suspend fun saveVideoEntity(request: SaveVideoEntityRequest): PostResponseBody = api.saveVideoEntity(request)

    suspend fun unSaveVideoEntity(request: SaveVideoEntityRequest): PostResponseBody =
        api.unSaveVideoEntity(request.videoId, request.pid, request.pType)
}
