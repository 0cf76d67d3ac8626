/*
 * Fetches a course's schedule from the dashboard service, passing an empty string where
 * SkillCourseStatusFetcher passes a batch id.
 */
package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.purchasedCourse.schedule.PurchasedCourseScheduleResponse

class SkillCourseScheduleFetcher(private val repo: PurchasedCourseDashboardRepo, private val courseId: String) {
    suspend operator fun invoke(): PurchasedCourseScheduleResponse {
        return repo.service.getCourseSchedule(courseId, "")
    }
}
