/*
 * Fetches the study plan for one course and batch through the schedule repo, with the third
 * argument fixed to true; the result may be null.
 */
package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.purchasedCourse.schedule.PurchasedCourseScheduleItemViewType

class SkillCourseScheduleItemFetcher(
    private val repo: PurchasedCourseDashboardRepo,
    private val courseId: String,
    private val batchId: String
) {
    suspend operator fun invoke(): PurchasedCourseScheduleItemViewType? {
        return repo.purchasedCourseScheduleRepo
            .getPurchasedCourseStudyPlan(courseId, batchId, true)
    }
}
