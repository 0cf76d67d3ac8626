/*
 * Turns the course's access answer into one AccessInfo state. Access with hasUnEnrolled true or
 * false gives WithUnEnrolled or WithoutUnEnrolled, no access gives NoAccess, and a null
 * hasUnEnrolled or a thrown exception gives Error.
 */
package obredex.mivero.usecases

import android.util.Log
import com.dornerio.tbapp.repo.repositories.CourseRepository
import obredex.mivero.states.AccessInfo

class CourseAccessInfoUseCase(
    val courseRepo: CourseRepository,
) {

    suspend fun fetchCourseAccessInfo(courseId: String): AccessInfo {
        try {
            // The projection asks only for the access and hasUnEnrolled fields, which are all the
            // mapping below reads.
            val response = courseRepo.getClassAccess(
                courseId,
                "{ \"access\":1, \"hasUnEnrolled\":1 }",
            )
            when {
                response.data.access -> {
                    return when (response.data.hasUnEnrolled) {
                        true -> AccessInfo.WithUnEnrolled
                        false -> AccessInfo.WithoutUnEnrolled
                        null -> AccessInfo.Error
                    }
                }
                !response.data.access -> {
                    return AccessInfo.NoAccess
                }
                else -> {
                    return AccessInfo.Error
                }
            }
        } catch (e: Exception) {
            Log.d("ACCESS_ERROR", e.message.toString())
        }
        return AccessInfo.Error
    }
}
