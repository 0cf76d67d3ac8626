package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.testbookSelect.courseCategory.CourseCategory

class CourseCategoriesFetch(
    private val repo: TestBookSelectRepo
) {
    /**
     * Goes through accessDataRepo() rather than getScope(), so the result is never null.
     */
    suspend operator fun invoke(): CourseCategory = repo.accessDataRepo().getCourseCategory(
        shouldShowLiveClasses = repo.isEnabled()
    )
}
