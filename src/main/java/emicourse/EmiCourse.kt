package emicourse

import com.dornerio.tbapp.models.course.CourseResponse

/**
 * A course to pay for together with whether it can be paid in instalments (EMI): when it can,
 * the EMI options open; otherwise payment starts for courseResponse.
 */
data class EmiCourse(
    val courseResponse: CourseResponse?,
    val isEmiAvailable: Boolean
)
