package app.lessons

import com.dornerio.tbapp.models.bralara.faculty.individualEducator.LessonModel

/**
 * Loads lessons by id: lessonIds is a comma-separated list, projection the fields wanted.
 */
interface LessonFetcher {
    suspend fun fetchLessons(lessonIds: String, projection: String): List<LessonModel>?
}
