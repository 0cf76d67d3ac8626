/*
 * Fetches the goal's first three courses matching the first class tag, using the repo's course
 * projection; classesTags must be non-empty, and later tags are ignored.
 */
package app.dashboard

import com.dornerio.tbapp.models.courses.allcourses.CoursesResponse
import app.network.api.CourseApi2

internal class ClassesTagCoursesLoader(
    private val api: CourseApi2,
    private val classesTags: ArrayList<String>,
    private val goalId: String,
    private val repo: ExamScreenRepo
) {
    suspend operator fun invoke(): CoursesResponse {
        return api.getCoursesByTags(
            classesTags[0],
            goalIds = goalId,
            skip = "0",
            projection = repo.getCourseQuery(),
            limit = "3"
        )
    }
}
