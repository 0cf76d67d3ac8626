/*
 * Returns pending instalments from the repository's course API scope, or null when the reminder
 * was disabled within 12 hours or no scope is available.
 */
package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.payment.instalment.InstalmentResponse
import com.dornerio.tbapp.prefs.MySharedPreferences

class TestBookSelectEmiPendingFetch(
        private val repo: TestBookSelectRepo
) {
    suspend operator fun invoke(): InstalmentResponse? {
        // Skip the request when the stored time is less than 12 hours ago
        if (System.currentTimeMillis() - MySharedPreferences.getEmiReminderDisabledTime() <= 43200000L) {
            return null
        }

        val courseApi = repo.getScope() ?: return null
        return courseApi.getPendingInstalments(isSkillFetch = repo.isEnabled())
    }
}
