/*
 * Loads the classes the user is not enrolled in by sending a fixed field-selection query through
 * CourseRepository on the I/O dispatcher. The unenrolled classes from the response are then copied
 * into a plain list.
 */
package app.dashboard

import com.dornerio.tbapp.models.purchasedCourse.unenrolledCourses.AllClassesData
import com.dornerio.tbapp.network.BaseRepository
import com.dornerio.tbapp.repo.repositories.CourseRepository
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import unnamed.AppHolder

class UnEnrolledCourseRepo : BaseRepository() {

    private val courseApi = CourseRepository(AppHolder.getApplication().applicationContext.resources)

    suspend fun getAllClassDataResponse(): List<Any> = withContext(ioDispatcher) {

        val allCourseResponse = async {
            courseApi.fetchAllClasses(buildQuery())
        }

        extractClasses(allCourseResponse.await() )
    }

    private fun extractClasses(response: AllClassesData): List<Any> {
        return ArrayList<Any>().apply {
            // A missing data object or a missing class list gives an empty list rather than null.
            response.data?.unenrolledClasses?.let { unenrolledClassList -> addAll(unenrolledClassList) }
        }
    }

    // Fields of each unenrolled class requested from the server
    private fun buildQuery(): String =
        "{\"UnenrolledClasses\": {\"class\": {\"titles\": 1,\"isDemoModuleAvail\": 1, \"courseLogo\": 1, \"_id\": 1, \"classProperties\": {\"classType\": {\"type\": 1}}}}}"

}
