/*
 * Loads promotional popular courses by passing extraParamValue unchanged to the test promotion
 * service's getPromo call.
 */
package testpromotion

import com.dornerio.tbapp.models.course.allCourses.PopularCoursesResponse

private suspend fun ScholarshipCourseContinuation(repo: TestPromotionRepo, extraParamValue: String): PopularCoursesResponse = getTestPromotionService(repo).getPromo(extraParamValue)
