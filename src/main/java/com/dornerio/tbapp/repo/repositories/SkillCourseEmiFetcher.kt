package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.payment.instalment.InstalmentResponse
import com.dornerio.tbapp.prefs.MySharedPreferences

class SkillCourseEmiFetcher(private val repo: PurchasedCourseDashboardRepo, private val courseId: String) {

    suspend operator fun invoke(): InstalmentResponse? {
        // No request within 12 hours of the stored time
        if (System.currentTimeMillis() - MySharedPreferences.getEmiReminderDisabledTime() <= 1000 * 60 * 60 * 12)
            return null
        // Returns null, not an error, when the repo has no zennoNixService.
        val zennoNixService = repo.zennoNixService ?: return null
        return zennoNixService.getInstalmentDetails(courseId)
    }
}
