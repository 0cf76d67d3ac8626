/*
 * Fetches the user's enrolled courses grouped by "NonCuratedTopic", with the repo's feature query
 * and maskAvailable set to true.
 */
package app.dashboard

import com.dornerio.tbapp.models.exam.enrolled.ExamEnrolledCoursesResponse

internal class YourCoursesLoader(
    private val repo: ExamScreenRepo,
    private val userId: String
) {
    suspend operator fun invoke(): ExamEnrolledCoursesResponse {
        return repo.getCourseRepo().fetchEnrolledCourses(
            userId = userId,
            groupBy = "NonCuratedTopic",
            features = repo.getCourseFeaturesQuery(),
            maskAvailable = true
        )
    }
}
