/*
 * Requests courses for a single tag from the API passed in, taking the query JSON from the
 * repository.
 */
package testpromotion

import app.network.api.CourseApi2
import com.dornerio.tbapp.models.courses.allcourses.CoursesResponse

class CoursesFetch(private val repository: TestPromotionRepo) {
    /**
     * Only the first tag is sent, and an empty list throws IndexOutOfBoundsException.
     */
    suspend operator fun invoke(landingPageService: CourseApi2, classesTags: ArrayList<String>): CoursesResponse? =
        landingPageService.getCoursesByTags(classesTags[0], "0", repository.getCoursesQueryJsonStatic(),"3")
}
