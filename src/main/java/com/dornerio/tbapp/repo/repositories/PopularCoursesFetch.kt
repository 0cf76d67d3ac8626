/*
 * Requests popular courses from the repository's enrollment service, starting at offset "0" and
 * limited to five entries.
 */
package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.course.allCourses.PopularCoursesResponse

class PopularCoursesFetch(
    private val repo: TestBookSelectRepo
) {
    suspend operator fun invoke(): PopularCoursesResponse {
        return repo.enrollmentService
            .getPopularCourses(
                offset = "0",
                limit = 5,
                contentPage = repo.getEmptyStateTitle(),
                isSkillFetch = repo.isEnabled()
            )
    }
}
