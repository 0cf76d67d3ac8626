/*
 * Wraps two Retrofit services that are built on first use. SaveEntityApi saves and removes lessons
 * and videos, and several public names forward to the same save and unSave. SavedChaptersApi lists
 * a subject's chapters. Callers first hand over chapter ids, entity ids and a count map through
 * the setters, then call getSubjectChapters, which filters by those ids and fills the count map
 * for saved questions.
 */
package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.common.entity.SaveEntityRequest
import com.dornerio.tbapp.models.common.entity.SaveVideoEntityRequest
import com.dornerio.tbapp.models.norraRio.postResponse.PostResponseBody
import com.dornerio.tbapp.network.BaseRepository
import com.dornerio.tbapp.models.norraRio.SavedQuestionChapters
import com.dornerio.tbapp.models.savedItems.SavedItemChapter
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Saves a lesson or a video to the student's saved items, or takes it off again. The request names
 * the entity (lid) and the parent it was saved from (pid of type pType).
 */
class SaveEntityRepository : BaseRepository() {

    /**
     * Lessons and videos each have a POST that sends the whole request and a DELETE that names the
     * item in the path.
     */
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

    /**
     * Only lid, pid and pType of the request are sent; Retrofit leaves a null query parameter out
     * of the URL.
     */
    suspend fun unSave(request: SaveEntityRequest): PostResponseBody =
        api.unSaveEntity(request.lid ?: "", request.pid, request.pType)

    /**
     * saveEntity, unsaveEntity and unSaveEntity only forward to save and unSave, so each behaves
     * the same as those.
     */
    suspend fun saveEntity(request: SaveEntityRequest): PostResponseBody = save(request)

    suspend fun unsaveEntity(request: SaveEntityRequest): PostResponseBody = unSave(request)

    suspend fun unSaveEntity(request: SaveEntityRequest): PostResponseBody = unSave(request)

    suspend fun saveVideoEntity(request: SaveVideoEntityRequest): PostResponseBody = api.saveVideoEntity(request)

    /**
     * The video is named by videoId; pid and pType go as query parameters, as they do for lessons.
     */
    suspend fun unSaveVideoEntity(request: SaveVideoEntityRequest): PostResponseBody =
        api.unSaveVideoEntity(request.videoId, request.pid, request.pType)

    /**
     * The chapters of a subject the student saved items of entityType from. Saved questions come
     * with how many were saved per chapter (kept in the chapter counts), other items as plain chips.
     */
    private interface SavedChaptersApi {
        @GET("api/v1/saved-entities/{entityType}/subjects/{subjectId}/chapters")
        suspend fun getSubjectChapters(
            @Path("entityType") entityType: String,
            @Path("subjectId") subjectId: String,
            @Query("chapterIds") chapterIds: String?,
            @Query("entityIds") entityIds: String?
        ): JsonObject
    }

    private val chaptersApi: SavedChaptersApi by lazy { getRetrofit().create(SavedChaptersApi::class.java) }

    /**
     * The setters keep the caller's list and map rather than copies, so getSubjectChapters writes
     * its counts into the map the caller passed.
     */
    private var savedChapterIds: ArrayList<String> = ArrayList()
    private var savedEntityIds: ArrayList<String> = ArrayList()
    private var chapterCounts: HashMap<String, Int> = HashMap()

    fun setSavedChapterIds(ids: ArrayList<String>) {
        savedChapterIds = ids
    }

    fun setSavedEntityIds(ids: ArrayList<String>) {
        savedEntityIds = ids
    }

    fun setChapterCounts(counts: HashMap<String, Int>) {
        chapterCounts = counts
    }

    suspend fun <T> getSubjectChapters(subjectId: String, entityType: String): MutableList<Any> {
        // An empty id list is sent as no parameter at all; ids a and b go as "a,b".
        val response = chaptersApi.getSubjectChapters(
            entityType,
            subjectId,
            savedChapterIds.takeIf { it.isNotEmpty() }?.joinToString(","),
            savedEntityIds.takeIf { it.isNotEmpty() }?.joinToString(",")
        )
        // The body is read by hand, and any of these cases gives an empty list: data missing or
        // not an object, or chapters missing or not an array.
        val data = response.get("data")?.takeIf { it.isJsonObject }?.asJsonObject
        val chapters = data?.get("chapters")?.takeIf { it.isJsonArray }?.asJsonArray ?: JsonArray()
        val gson = Gson()
        val list = ArrayList<Any>()
        chapters.forEach { element ->
            if (entityType == "questions") {
                val chapter = gson.fromJson(element, SavedQuestionChapters::class.java)
                chapterCounts[chapter.id] = chapter.count?.toInt() ?: 0
                list.add(chapter)
            } else {
                // Other entity types become SavedItemChapter rows, with no count stored.
                list.add(gson.fromJson(element, SavedItemChapter::class.java))
            }
        }
        return list
    }
}
