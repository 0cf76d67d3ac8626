package usecases

import app.network.api.CourseApi3
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.CourseModuleRepo
import emicourse.CourseResponse2

/**
 * The course a student pays for in instalments (EMI), with whether an instalment plan is open
 * for it. A failed request comes back as an Error result.
 */
open class EmiUseCase {

    private val courseRepo = CourseModuleRepo()
    private val instalmentApi: CourseApi3 by lazy { courseRepo.getRetrofit().create(CourseApi3::class.java) }

    /**
     * The course for the first instalment of plan emiId: EMI is open when the course's plan lists
     * emiId and, when slotId is given, an instalment with that id.
     */
    open suspend fun fetchFirstEmi(courseId: String, emiId: String, slotId: String): RequestResult<CourseResponse2> =
        try {
            val course = courseRepo.getCourseDetails(courseId)
            val plans = instalmentApi.getInstalmentDetails(courseId)?.details.orEmpty()
            val emiAvailable = plans.any { plan ->
                plan._id == emiId &&
                    (slotId.isBlank() || plan.instalmentPayments.any { it.instalmentId == slotId })
            }
            RequestResult.Success(CourseResponse2(course, emiAvailable))
        } catch (e: Exception) {
            RequestResult.Error(e)
        }

    /** The course with the instalments the student still owes on it, if any. */
    open suspend fun fetchStudentEmi(courseId: String): RequestResult<CourseResponse2> =
        try {
            val course = courseRepo.getCourseDetails(courseId)
            val pending = instalmentApi.getPendingInstalments(courseId)?.details.orEmpty()
            RequestResult.Success(CourseResponse2(course, pending.isNotEmpty()))
        } catch (e: Exception) {
            RequestResult.Error(e)
        }
}
