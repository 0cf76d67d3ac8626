/*
 * Wraps a blocking schedule request for one course so that coroutine callers can await its result.
 */
package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.purchasedCourse.schedule.PurchasedCourseScheduleResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CourseSectionScheduleFetcher(private val repo: PurchasedCourseDashboardRepo, private val courseId: String) {

    suspend operator fun invoke(): PurchasedCourseScheduleResponse {
        return withContext(Dispatchers.IO) {
            // blockingGet rethrows the Single's error, so a failed request surfaces as an
            // exception from invoke.
            repo.purchasedCourseScheduleRepo.getPurchasedCourseSchedule(courseId).blockingGet()
        }
    }
}
