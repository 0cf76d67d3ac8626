/*
 * Fetches schedule progress for one course, pairing the course id with the user id read from
 * shared preferences on each call.
 */
package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.misc.PurchasedCourseScheduleProgressResponse
import com.dornerio.tbapp.prefs.MySharedPreferences

class SkillCourseProgressFetcher(private val repo: PurchasedCourseDashboardRepo, private val courseId: String) {

    suspend operator fun invoke() : PurchasedCourseScheduleProgressResponse {
        return repo.classProgressRepo.getPurchasedCourseScheduleProgress(courseId, MySharedPreferences.getUserId())
    }
}
