/*
 * Fetches the current activity for one course by calling the dashboard repo's service directly, so
 * errors propagate to the caller.
 */
package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.purchasedCourse.currentActivity.CurrentActivityData

class NextActivityDataFetcher(
    private val repo: PurchasedCourseDashboardRepo,
    private val courseId: String
) {
    suspend operator fun invoke(): CurrentActivityData {
        return repo.service.getCurrentActivity(courseId)
    }
}
