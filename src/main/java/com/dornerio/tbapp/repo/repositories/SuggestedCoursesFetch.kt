/*
 * Requests suggested courses from the enrollment service with offset "0" and limit "4", passing
 * getHeaderTitle and isEnabled as the remaining arguments.
 */
package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.testbookSelect.suggestedCourses.UpcomingClassesResponse

class SuggestedCoursesFetch(
    private val repo: TestBookSelectRepo,
) {
    suspend operator fun invoke(): UpcomingClassesResponse? {
        return repo.enrollmentService
            .getSuggestedCourses("0", "4", repo.getHeaderTitle(), repo.isEnabled())
    }
}
