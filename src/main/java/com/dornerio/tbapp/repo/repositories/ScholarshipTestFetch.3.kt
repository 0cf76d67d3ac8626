package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.scholarshipTest.ScholarshipTest

class ScholarshipTestFetch(private val repo: TestBookSelectRepo) {
    suspend operator fun invoke(): ScholarshipTest? {
        // The source is "skill" when isEnabled() is true, otherwise "select". A null scope yields
        // null.
        val source = if (repo.isEnabled()) "skill" else "select"
        return repo.getScope()?.getScholarshipTest(source = source)
    }
}
