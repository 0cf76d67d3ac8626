/*
 * Waits for the faculty response, merges every faculty's promotional lesson ids into one
 * comma-separated string, then fetches those lessons.
 */
package app.dashboard

import com.dornerio.tbapp.models.bralara.faculty.individualEducator.LessonModel
import com.dornerio.tbapp.models.bralara.faculty.GoalFacultyResponse
import kotlinx.coroutines.Deferred
import app.util.join
import app.lessons.LessonFetcher

internal class GoalLessonsLoader(
    private val goalFaculty: Deferred<GoalFacultyResponse>,
    private val fetcher: LessonFetcher
) {
    suspend operator fun invoke(): List<LessonModel>? {
        val response = goalFaculty.await()

        var lessonIds: String? = ""

        // A null or empty id list adds nothing; any other list's joined ids get a trailing comma,
        // so if join gives "x" and "y" the string becomes "x,y," before trimming.
        for (faculty in response.data.faculties) {
            // create a comma separated list of lesson ids from all faculties
            val idsList = faculty.promotionalLessonIds?.join() ?: ""
            lessonIds += idsList
            lessonIds += if (faculty.promotionalLessonIds.isNullOrEmpty()) "" else ","
        }

        // drop last comma from lesson id string
        lessonIds = lessonIds?.dropLast(1)

        // With no ids the empty string is still fetched; the projection asks for lesson name,
        // instructors, module type and id, and _id.
        return lessonIds?.let {
            fetcher.fetchLessons(
                it,
                "{\"lessons\":" +
                        "{\"properties\":{\"name\":1},\"instructors\":1,\"modules\":{\"type\":1,\"id\":1},\"_id\":1}}"
            )
        }
    }
}
