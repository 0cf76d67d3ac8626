/*
 * Fetches an educator's courses from the courses repository by subject, course type, language and
 * sort order, and maps each into a course card. A null repository result passes through as null.
 */
package app.educator.usecases

import com.dornerio.tbapp.repo.repositories.EducatorCoursesRepository
import app.model.course.CourseCardItem

class GetEducatorCoursesUseCase(
    private val coursesRepo: EducatorCoursesRepository,
) {

    suspend fun getEducatorCourses(
        educatorId: String,
        subjectId: String,
        courseType: String,
        language: String,
        sortOrder: String,
    ): List<CourseCardItem>? {
        return coursesRepo.getCourses(educatorId, subjectId, courseType, language, sortOrder)?.map { it1 ->

            CourseCardItem(
                it1.id,
                it1.titles,
                it1.courseLogo,
                (it1.classInfo?.classFeature?.features?.sumOf {
                    // Only "Live Class", "Video" and "Doubt Class" features are summed, and a
                    // missing count adds 0, so counts 10 Live Class, 5 Video and 3 Notes give
                    // "15".
                    if (it.type == "Live Class" || it.type == "Video" || it.type == "Doubt Class") it.count?.toInt()?:0 else 0
                } ?: 0).toString(),
                it1.coachingName
            )
        }
    }
}
