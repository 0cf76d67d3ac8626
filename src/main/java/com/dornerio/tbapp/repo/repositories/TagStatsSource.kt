package com.dornerio.tbapp.repo.repositories

import app.lessons.LessonFetcher
import com.dornerio.tbapp.models.bralara.faculty.individualEducator.LessonModel
import com.dornerio.tbapp.models.masterclassmodule.mcLessons.Lesson
import com.dornerio.tbapp.network.BaseRepository
import kotlinx.coroutines.withContext
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Loads lessons by their ids (a comma-separated list) with the fields the projection names, and
 * turns each into the LessonModel the educator pages show: the lesson's name, its first
 * instructor's name and picture, the id of its playable module (video, live or doubt class) and
 * the lesson's own id as the parent.
 */
class TagStatsSource : BaseRepository(), LessonFetcher {

    private interface LessonsByIdApi {
        @GET("api/v2/lessons")
        suspend fun getLessons(
            @Query("ids") lessonIds: String,
            @Query("__projection") projection: String
        ): LessonsByIdResponse
    }

    private data class LessonsByIdResponse(
        val success: Boolean = false,
        val data: Data? = null
    ) {
        data class Data(val lessons: List<Lesson>? = null)
    }

    private val api: LessonsByIdApi by lazy { getRetrofit().create(LessonsByIdApi::class.java) }

    override suspend fun fetchLessons(lessonIds: String, projection: String): List<LessonModel>? =
        withContext(ioDispatcher) {
            api.getLessons(lessonIds, projection).data?.lessons?.map { toLessonModel(it) }
        }

    private fun toLessonModel(lesson: Lesson): LessonModel {
        // The playable module's id is what a player opens; without one the lesson id stands in.
        val mediaId = lesson.modules
            ?.lastOrNull { it.type == "Video" || it.type == "Live Class" || it.type == "Doubt Class" }
            ?.id ?: lesson._id
        val instructor = lesson.instructors?.firstOrNull()
        return LessonModel(
            lessonTitle = lesson.properties.name,
            image = instructor?.image,
            teacherName = instructor?.name,
            id = mediaId,
            courseId = lesson._id
        )
    }
}
