/*
 * Fetches the schedule for a specific course batch from the dashboard service, through the same
 * getCourseSchedule call that SkillCourseScheduleFetcher makes with an empty string.
 */
package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.purchasedCourse.schedule.PurchasedCourseScheduleResponse

class SkillCourseStatusFetcher(
    private val repo: PurchasedCourseDashboardRepo,
    private val courseId: String,
    private val batchId: String
) {
    suspend operator fun invoke(): PurchasedCourseScheduleResponse {
        return repo.service.getCourseSchedule(courseId, batchId)
    }
}
