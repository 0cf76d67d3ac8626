/*
 * Loads a course's announcements from the dashboard repo's service, always passing the same fixed
 * category string held in the class.
 */
package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.purchasedCourse.announcements.GetAnnouncementsResponse

class SkillCourseAnnouncementsFetcher(private val repo: PurchasedCourseDashboardRepo, private val courseId: String) {

    private val category = "classes"

    suspend operator fun invoke() : GetAnnouncementsResponse {
        return repo.service.getAnnouncements(courseId, category)
    }
}
