/*
 * Fetches scholarship tests through the scope, returning null when getScope is null.
 */
package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.scholarshipTest.ScholarshipTest

/**
 * isEnabled wins with "skill", then source "dashboard" gives "", then a placed test gives
 * "goalSubs", else "select".
 */
suspend fun TestBookSelectRepo.scholarshipTestFetch(
    courseSlug: String,
    id: String,
    source: String,
    isStatusTestPlaced: Boolean,
    extraParam: String,
): ScholarshipTest? = getScope()?.getCourseScholarshipTests(courseSlug,
    id, if (isEnabled()) "skill"
    else if (source == "dashboard") ""
    else if (isStatusTestPlaced) "goalSubs"
    else "select",
    extraParam)

/**
 * Picks only between "skill" and "select", ignoring source and placement.
 */
class ScholarshipTestFetch(
    private val repo: TestBookSelectRepo,
) {
    suspend operator fun invoke(): ScholarshipTest? {
        val page = if (repo.isEnabled()) {
            "skill"
        } else {
            "select"
        }
        val courseApi = repo.getScope() ?: return null
        return courseApi.getScholarshipTest(page = page)
    }
}
