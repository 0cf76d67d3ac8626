package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.scholarshipTest.ScholarshipTest

class ScholarshipTestFetch(
    private val repo: TestBookSelectRepo,
) {
    suspend operator fun invoke(): ScholarshipTest? {
        // The page is chosen before the scope check, so isEnabled() is read even when null is
        // returned.
        val page = if (repo.isEnabled()) {
            "skill"
        } else {
            "select"
        }
        val courseApi = repo.getScope() ?: return null
        return courseApi.getScholarshipTest(page = page)
    }
}
